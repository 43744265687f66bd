package research.ch.cern.unicos.utilities;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * Stand-in for the host application's resource loader; it hands the location to Spring.
 */
public final class PathMatchingResourceLoader {
    private PathMatchingResourceLoader() {
    }

    public static Resource loadResource(final String location) {
        return new PathMatchingResourcePatternResolver().getResource(location);
    }
}
