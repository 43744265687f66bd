/*
 * Loads the RTF help document from the classpath into its Swing view and handles search requests
 * from that view. A search asks HelpSearchService for the match offset and length, then tells the
 * view to highlight the match and reopen the search dialog. A miss or an invalid pattern is
 * reported through the injected event handler instead.
 */
package research.ch.cern.unicos.plugins.olproc.help.presenter;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.PatternSyntaxException;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.common.exception.MatchNotFound;
import research.ch.cern.unicos.plugins.olproc.common.utils.IOlprocEventHandler;
import research.ch.cern.unicos.plugins.olproc.help.dto.HelpSearchDTO;
import research.ch.cern.unicos.plugins.olproc.help.service.HelpSearchService;
import research.ch.cern.unicos.plugins.olproc.help.view.IHelpView;
import research.ch.cern.unicos.plugins.olproc.help.view.SwingHelpViewImpl;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.PathMatchingResourceLoader;

@Named
public class HelpPresenterImpl implements IHelpPresenter {
    private static final String HELP_DOC_PATH = "doc/olproc_pp_scripting_language.rtf";

    private final IHelpView view;

    @Inject
    private IOlprocEventHandler errorHandler;

    @Inject
    private HelpSearchService helpSearchService;

    /**
     * The view is built here with this presenter as its callback target. The injected fields are
     * set only after construction, so errorHandler and helpSearchService are still unset while the
     * view is being built.
     */
    HelpPresenterImpl() {
        this.view = new SwingHelpViewImpl(this);
    }

    @Override
    public IHelpView present() {
        // The stream is closed once setHelp has read it. On an IOException the view is still
        // returned, but it is never shown.
        try (InputStream helpStream = PathMatchingResourceLoader.loadResource("classpath:" + HELP_DOC_PATH).getInputStream()) {
            view.setHelp(helpStream, "Help (" + HELP_DOC_PATH + ")");
            view.showHelp();
        } catch (IOException e) {
            String errorMsg = "Error when reading file '" + HELP_DOC_PATH + "'!";
            errorHandler.handleErrorWithPrompt(e, errorMsg);
        }
        return view;
    }

    @Override
    public void search(HelpSearchDTO dto) {
        final String textToFind = dto.getTextToFind();
        try {
            final int foundPosition = helpSearchService.find(dto);
            // Selecting the match leaves the caret at its end. Reopening the dialog with the same
            // query therefore makes the next search continue after this match.
            view.highlightSearchText(foundPosition, helpSearchService.matchLength(dto, foundPosition));
            view.showSearchDialog(textToFind, dto.isRegexp());
        } catch (final MatchNotFound matchNotFound) {
            errorHandler.handleInfo("Match not found", UserReportGenerator.type.PROGRAM, matchNotFound);
            view.confirmLoop(textToFind, dto.isRegexp());
        } catch (final PatternSyntaxException patternSyntaxException) {
            errorHandler.handleErrorWithPrompt(patternSyntaxException, "Invalid regular expression '" + textToFind + "'!");
            // Pattern.compile rejects the query in regexp mode, so the dialog reopens with the
            // same text for correction.
            view.showSearchDialog(textToFind, dto.isRegexp());
        }
    }
}
