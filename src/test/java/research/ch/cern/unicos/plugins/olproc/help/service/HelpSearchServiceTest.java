package research.ch.cern.unicos.plugins.olproc.help.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import research.ch.cern.unicos.plugins.olproc.common.exception.MatchNotFound;
import research.ch.cern.unicos.plugins.olproc.help.dto.HelpSearchDTO;

class HelpSearchServiceTest {
    private final HelpSearchService service = new HelpSearchService();

    private int find(final String textToFind, final String helpText, final int caretPosition, final boolean regexp) throws MatchNotFound {
        return service.find(new HelpSearchDTO(textToFind, helpText, caretPosition, regexp));
    }

    @Test
    void literalSearchStartsAtTheCaret() throws MatchNotFound {
        assertEquals(0, find("ab", "ab ab", 0, false));
        assertEquals(3, find("ab", "ab ab", 1, false));
        assertThrows(MatchNotFound.class, () -> find("ab", "ab ab", 4, false));
    }

    @Test
    void regexpGivesTheOffsetOfItsMatchFromTheCaret() throws MatchNotFound {
        assertEquals(1, find("a.c", "xa1c", 0, true));
        assertEquals(5, find("a.c", "xa1c a2c", 2, true));
        // the offset is the match's own, not that of an earlier copy of the matched text
        assertEquals(6, find("s\\b", "scripts", 0, true));
        assertThrows(MatchNotFound.class, () -> find("a.c", "xa1c", 2, true));
        // "z*" matches the empty string at the caret, which counts as no match
        assertThrows(MatchNotFound.class, () -> find("z*", "xa1c", 0, true));
    }
}
