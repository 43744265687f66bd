package research.ch.cern.unicos.plugins.olproc.common.exception;

/**
 * Thrown when a search finds no match.
 */
public class MatchNotFound extends Exception {
    private static final long serialVersionUID = 1L;
}
