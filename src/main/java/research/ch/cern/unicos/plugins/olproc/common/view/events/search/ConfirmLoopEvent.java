package research.ch.cern.unicos.plugins.olproc.common.view.events.search;

/**
 * Immutable event asking whether a search that found nothing goes on from the beginning.
 */
public class ConfirmLoopEvent {
    private final String textToFind;
    private final boolean regexp;

    public ConfirmLoopEvent(String textToFind, boolean regexp) {
        this.textToFind = textToFind;
        this.regexp = regexp;
    }

    public String getTextToFind() {
        return textToFind;
    }

    public boolean isRegexp() {
        return regexp;
    }
}
