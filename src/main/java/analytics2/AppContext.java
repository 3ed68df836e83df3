package analytics2;

import mediation.ContextHolder;

/**
 * The analytics' context holder: the same holder as {@link ContextHolder} (init, getContext, getHandler).
 */
public class AppContext extends ContextHolder {
}
