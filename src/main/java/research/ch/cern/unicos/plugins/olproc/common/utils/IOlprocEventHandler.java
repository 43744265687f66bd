package research.ch.cern.unicos.plugins.olproc.common.utils;

import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Reports errors and information to the user.
 */
public interface IOlprocEventHandler {
    void handleErrorWithPrompt(Exception exception, String message);

    void handleInfo(String message, UserReportGenerator.type type, Exception exception);
}
