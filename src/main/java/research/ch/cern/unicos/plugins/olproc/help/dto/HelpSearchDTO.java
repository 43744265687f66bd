/*
 * Immutable bundle for one help search request. It carries the query, the help text to search, the
 * offset to start from and whether the query is a regular expression.
 */
package research.ch.cern.unicos.plugins.olproc.help.dto;

public class HelpSearchDTO {
    private final String textToFind;
    private final String fullHelpText;
    /**
     * Character offset into fullHelpText where the search begins, so matches before it are
     * skipped.
     */
    private final int caretPosition;
    private final boolean regexp;

    public HelpSearchDTO(final String textToFind, final String fullHelpText, final int caretPosition, final boolean regexp) {
        this.textToFind = textToFind;
        this.fullHelpText = fullHelpText;
        this.caretPosition = caretPosition;
        this.regexp = regexp;
    }

    public String getTextToFind() {
        return textToFind;
    }

    public String getFullHelpText() {
        return fullHelpText;
    }

    public int getCaretPosition() {
        return caretPosition;
    }

    public boolean isRegexp() {
        return regexp;
    }
}
