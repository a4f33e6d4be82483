/*
 * Holds a flat table of named int constants for color entries, most of them in _dark and _light
 * pairs. Nothing here is computed. Each field is a compile-time constant, so Java copies its value
 * into every class that reads it, and a changed value reaches those classes only after they are
 * recompiled. The 58 values are distinct and fall in 2131165184 through 2131165251, with
 * 2131165202 through 2131165211 not assigned here.
 */
package android.support.v7.a;

/**
 * Has only static fields and no methods, so callers read the values by name as d.field.
 */
public final class d {
    /**
     * In each pair here the dark entry comes first and the light value is the dark value plus one,
     * as with 2131165243 and 2131165244.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131165243;
    public static final int abc_background_cache_hint_selector_material_light = 2131165244;
    /**
     * This field has the smallest value in the table, 2131165184, though it is not first by name.
     * Fields are ordered by name, not by value, so neighbors by name can be far apart in value.
     */
    public static final int abc_input_method_navigation_guard = 2131165184;
    public static final int abc_primary_text_disable_only_material_dark = 2131165245;
    public static final int abc_primary_text_disable_only_material_light = 2131165246;
    public static final int abc_primary_text_material_dark = 2131165247;
    public static final int abc_primary_text_material_light = 2131165248;
    /**
     * The unsuffixed search URL entry sits in the upper block at 2131165249. Its normal, pressed
     * and selected variants sit at 2131165185 through 2131165187.
     */
    public static final int abc_search_url_text = 2131165249;
    public static final int abc_search_url_text_normal = 2131165185;
    public static final int abc_search_url_text_pressed = 2131165186;
    public static final int abc_search_url_text_selected = 2131165187;
    public static final int abc_secondary_text_material_dark = 2131165250;
    /**
     * 2131165251 is the largest value in this table.
     */
    public static final int abc_secondary_text_material_light = 2131165251;
    public static final int accent_material_dark = 2131165188;
    public static final int accent_material_light = 2131165189;
    public static final int background_floating_material_dark = 2131165190;
    public static final int background_floating_material_light = 2131165191;
    public static final int background_material_dark = 2131165192;
    public static final int background_material_light = 2131165193;
    public static final int bright_foreground_disabled_material_dark = 2131165194;
    public static final int bright_foreground_disabled_material_light = 2131165195;
    public static final int bright_foreground_inverse_material_dark = 2131165196;
    public static final int bright_foreground_inverse_material_light = 2131165197;
    public static final int bright_foreground_material_dark = 2131165198;
    public static final int bright_foreground_material_light = 2131165199;
    public static final int button_material_dark = 2131165200;
    public static final int button_material_light = 2131165201;
    public static final int dim_foreground_disabled_material_dark = 2131165212;
    public static final int dim_foreground_disabled_material_light = 2131165213;
    public static final int dim_foreground_material_dark = 2131165214;
    public static final int dim_foreground_material_light = 2131165215;
    public static final int highlighted_text_material_dark = 2131165216;
    public static final int highlighted_text_material_light = 2131165217;
    public static final int hint_foreground_material_dark = 2131165218;
    public static final int hint_foreground_material_light = 2131165219;
    public static final int link_text_material_dark = 2131165220;
    public static final int link_text_material_light = 2131165221;
    /**
     * The material_blue_grey and material_deep_teal entries have no dark/light pairing, and their
     * values 2131165222 through 2131165226 run in name order.
     */
    public static final int material_blue_grey_800 = 2131165222;
    public static final int material_blue_grey_900 = 2131165223;
    public static final int material_blue_grey_950 = 2131165224;
    public static final int material_deep_teal_200 = 2131165225;
    public static final int material_deep_teal_500 = 2131165226;
    public static final int primary_dark_material_dark = 2131165227;
    public static final int primary_dark_material_light = 2131165228;
    public static final int primary_material_dark = 2131165229;
    public static final int primary_material_light = 2131165230;
    public static final int primary_text_default_material_dark = 2131165231;
    public static final int primary_text_default_material_light = 2131165232;
    public static final int primary_text_disabled_material_dark = 2131165233;
    public static final int primary_text_disabled_material_light = 2131165234;
    public static final int ripple_material_dark = 2131165235;
    public static final int ripple_material_light = 2131165236;
    public static final int secondary_text_default_material_dark = 2131165237;
    public static final int secondary_text_default_material_light = 2131165238;
    public static final int secondary_text_disabled_material_dark = 2131165239;
    public static final int secondary_text_disabled_material_light = 2131165240;
    public static final int switch_thumb_normal_material_dark = 2131165241;
    public static final int switch_thumb_normal_material_light = 2131165242;
}
