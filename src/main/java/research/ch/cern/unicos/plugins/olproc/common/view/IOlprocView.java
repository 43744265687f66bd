package research.ch.cern.unicos.plugins.olproc.common.view;

/**
 * Common type of the plug-in's views.
 */
public interface IOlprocView {
}
