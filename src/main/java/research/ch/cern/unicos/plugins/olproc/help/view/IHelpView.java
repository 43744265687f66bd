/*
 * Window operations the help presenter drives: load and show the help, reopen the search dialog,
 * offer to restart the search from the top, and select a match.
 */
package research.ch.cern.unicos.plugins.olproc.help.view;

import java.io.IOException;
import java.io.InputStream;

import research.ch.cern.unicos.plugins.olproc.common.view.IOlprocView;

public interface IHelpView extends IOlprocView {
    void setHelp(InputStream helpStream, String streamName) throws IOException;

    void showHelp();

    void showSearchDialog(String textToFind, boolean regexp);

    void confirmLoop(String textToFind, boolean regexp);

    void highlightSearchText(int foundPosition, int length);
}
