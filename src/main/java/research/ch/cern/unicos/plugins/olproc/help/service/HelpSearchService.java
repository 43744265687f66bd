package research.ch.cern.unicos.plugins.olproc.help.service;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.common.exception.MatchNotFound;
import research.ch.cern.unicos.plugins.olproc.help.dto.HelpSearchDTO;

@Named
public class HelpSearchService {
    /**
     * Returns the offset of the first match at or after the caret, or throws MatchNotFound.
     */
    public int find(final HelpSearchDTO dto) throws MatchNotFound {
        final String textToFind = dto.getTextToFind();
        final String helpText = dto.getFullHelpText();

        final int position;
        if (dto.isRegexp()) {
            position = findRegexp(textToFind, helpText, dto.getCaretPosition());
        } else {
            position = findPlain(textToFind, helpText, dto.getCaretPosition());
        }
        return position;
    }

    /**
     * Returns the length of the text that find matched at position: the pattern's match for a
     * regular expression, else textToFind itself.
     */
    public int matchLength(final HelpSearchDTO dto, final int position) {
        if (!dto.isRegexp()) {
            return dto.getTextToFind().length();
        }
        final Matcher m = Pattern.compile(dto.getTextToFind()).matcher(dto.getFullHelpText());
        m.find(position);
        return m.end() - position;
    }

    /**
     * An empty match counts as not found. The offset is where the match starts. Example: "a.c" on
     * "xa1c" from 0 matches "a1c", giving 1.
     */
    private int findRegexp(final String textToFind, final String helpText, final int caretPosition) throws MatchNotFound {
        final Pattern p = Pattern.compile(textToFind);
        final Matcher m = p.matcher(helpText);
        if (m.find(caretPosition)) { // group 0 = whole match
            final String matching = m.group();

            if (!"".equals(matching)) {
                return m.start();
            }
        }
        throw new MatchNotFound();
    }

    /**
     * An empty textToFind never misses: indexOf returns the caret, or the text length if the caret
     * is past the end.
     */
    private int findPlain(final String textToFind, final String helpText, final int caretPosition) throws MatchNotFound {
        final int position = helpText.indexOf(textToFind, caretPosition);
        if (position != -1) { // position found
            return position;
        }
        throw new MatchNotFound();
    }
}
