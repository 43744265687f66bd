/*
 * Immutable event carrying a match's start offset and length. HelpDialog selects from
 * foundPosition to foundPosition plus length.
 */
package research.ch.cern.unicos.plugins.olproc.help.view.event;

public class HighlightSearchTextEvent {
    private final int foundPosition;
    private final int length;

    public HighlightSearchTextEvent(int foundPosition, int length) {
        this.foundPosition = foundPosition;
        this.length = length;
    }

    public int getFoundPosition() {
        return foundPosition;
    }

    public int getLength() {
        return length;
    }
}
