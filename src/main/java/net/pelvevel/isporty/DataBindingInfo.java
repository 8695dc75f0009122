package net.pelvevel.isporty;

/**
 * DataBinding entry point class with useful information (layouts, variables, ...)
 * <p>The list of available layouts:
 * <ul><li><b>layout/activity_search_0</b>: {@link net.pelvevel.isporty.databinding.ActivitySearchBindingImpl}
 * <li><b>layout/progress_view_0</b>: {@link net.pelvevel.isporty.databinding.ProgressViewBindingImpl}
 * </ul>
 */
public class DataBindingInfo {
}
