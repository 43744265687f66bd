/*
 * Swing side of the help window. It owns the help dialog and a search dialog, and turns the search
 * dialog's OK into a presenter search. Highlight and restart requests are relayed as posted events
 * rather than direct dialog calls.
 */
package research.ch.cern.unicos.plugins.olproc.help.view;

import java.io.IOException;
import java.io.InputStream;

import research.ch.cern.unicos.plugins.olproc.common.view.ASwingView;
import research.ch.cern.unicos.plugins.olproc.common.view.dialogs.SearchDialog;
import research.ch.cern.unicos.plugins.olproc.common.view.events.search.ConfirmLoopEvent;
import research.ch.cern.unicos.plugins.olproc.help.dto.HelpSearchDTO;
import research.ch.cern.unicos.plugins.olproc.help.presenter.IHelpPresenter;
import research.ch.cern.unicos.plugins.olproc.help.view.dialog.HelpDialog;
import research.ch.cern.unicos.plugins.olproc.help.view.event.HighlightSearchTextEvent;

public class SwingHelpViewImpl extends ASwingView implements IHelpView {

    private final HelpDialog helpDialog;
    private final SearchDialog searchDialog;

    public SwingHelpViewImpl(final IHelpPresenter helpPresenter) {
        helpDialog = new HelpDialog(helpPresenter);
        searchDialog = new SearchDialog() {
            @Override
            protected void okClicked(final String textToFind, final boolean regexp) {
                // Each search takes the current text and caret from the help dialog, so it
                // continues from wherever the last highlight left the caret.
                helpPresenter.search(new HelpSearchDTO(textToFind, helpDialog.getHelpText(), helpDialog.getCaretPosition(), regexp));
            }

            @Override
            protected void loopSearch() {
                // Moving the caret to offset 0 makes the following search scan the whole help text
                // again.
                helpDialog.setCaretPositionToStart();
            }
        };

        register(searchDialog);
        // The help dialog is registered so its @Subscribe handler receives the
        // HighlightSearchTextEvent that highlightSearchText posts.
        register(helpDialog);
    }

    public void close() {
        helpDialog.dispose();
    }

    @Override
    public void setHelp(InputStream helpStream, String streamName) throws IOException {
        helpDialog.setHelp(helpStream);
        helpDialog.setTitle(streamName);
    }

    @Override
    public void showHelp() {
        helpDialog.setVisible(true);
    }

    @Override
    public void showSearchDialog(String textToFind, boolean regexp) {
        searchDialog.displayDialog(textToFind, regexp);
    }

    @Override
    public void confirmLoop(String textToFind, boolean regexp) {
        post(new ConfirmLoopEvent(textToFind, regexp));
    }

    @Override
    public void highlightSearchText(int foundPosition, int length) {
        post(new HighlightSearchTextEvent(foundPosition, length));
    }
}
