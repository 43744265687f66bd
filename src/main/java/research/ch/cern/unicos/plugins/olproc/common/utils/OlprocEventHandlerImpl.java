package research.ch.cern.unicos.plugins.olproc.common.utils;

import javax.inject.Named;
import javax.swing.JOptionPane;

import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Writes errors and information to the user report; errors are also shown in a message box.
 */
@Named
public class OlprocEventHandlerImpl implements IOlprocEventHandler {
    @Override
    public void handleErrorWithPrompt(final Exception exception, final String message) {
        UserReportGenerator.write("ERROR", UserReportGenerator.type.PROGRAM, message + " " + exception);
        JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    @Override
    public void handleInfo(final String message, final UserReportGenerator.type type, final Exception exception) {
        UserReportGenerator.write("INFO", type, message);
    }
}
