package research.ch.cern.unicos.userreport;

/**
 * Stand-in for the host application's user report: each entry is written to the console.
 */
public final class UserReportGenerator {
    public enum type {
        PROGRAM
    }

    private UserReportGenerator() {
    }

    public static void write(final String level, final type entryType, final String message) {
        System.out.println("[" + level + "] [" + entryType + "] " + message);
    }
}
