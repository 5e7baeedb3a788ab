/*
 * Defines the string identifiers sent as behavior_id values and page names in behavior tracking
 * events. As an interface, every field is implicitly public, static and final, so the values are
 * compile-time constants shared by all users. BehaviorTracker in this package itself uses
 * behavior9999 for every end event, behavior0200 for plain requests, and behavior0400 or
 * behavior0401 for request errors; the others are passed in by callers. Most values are the field
 * name with an underscore after the prefix: for example, behavior6012 is "behavior_6012".
 */
package com.dc.angry.plugin_lp_privenix.behavior;

public interface BehaviorIds {
    /**
     * Values must stay distinct from one another: two constants holding the same string could not
     * be told apart once reported. behavior1012 and behavior1019 sit apart from the zero-prefixed
     * and 6000-series ids.
     */
    String behavior0099 = "behavior_0099";
    String behavior1012 = "behavior_1012";
    String behavior1019 = "behavior_1019";
    String behavior0100 = "behavior_0100";


    /**
     * A contiguous block from 6000 to 6021. The numbering resumes at 6022 further down, after the
     * 6046 to 6072 block, so declaration order does not follow numeric order.
     */
    String behavior6000 = "behavior_6000";
    String behavior6001 = "behavior_6001";
    String behavior6002 = "behavior_6002";
    String behavior6003 = "behavior_6003";
    String behavior6004 = "behavior_6004";
    String behavior6005 = "behavior_6005";
    String behavior6006 = "behavior_6006";
    String behavior6007 = "behavior_6007";
    String behavior6008 = "behavior_6008";
    String behavior6009 = "behavior_6009";
    String behavior6010 = "behavior_6010";
    String behavior6011 = "behavior_6011";
    String behavior6012 = "behavior_6012";
    String behavior6013 = "behavior_6013";
    String behavior6014 = "behavior_6014";
    String behavior6015 = "behavior_6015";
    String behavior6016 = "behavior_6016";
    String behavior6017 = "behavior_6017";
    String behavior6018 = "behavior_6018";
    String behavior6019 = "behavior_6019";
    String behavior6020 = "behavior_6020";
    String behavior6021 = "behavior_6021";

    /**
     * behavior_0000 to behavior_0002, then the 0010 to 0018 block; behavior0004 is declared after
     * them, out of numeric order.
     */
    String behavior0000 = "behavior_0000";
    String behavior0001 = "behavior_0001";
    String behavior0002 = "behavior_0002";

    String behavior0010 = "behavior_0010";
    String behavior0011 = "behavior_0011";
    String behavior0012 = "behavior_0012";
    String behavior0013 = "behavior_0013";
    String behavior0014 = "behavior_0014";
    String behavior0015 = "behavior_0015";
    String behavior0016 = "behavior_0016";
    String behavior0017 = "behavior_0017";
    String behavior0018 = "behavior_0018";
    String behavior0004 = "behavior_0004";
    String behavior9999 = "behavior_9999"; // 事件结束时使用

    String behavior0200 = "behavior_0200"; // 请求
    String behavior0400 = "behavior_0400"; // 请求出错
    String behavior0401 = "behavior_0401"; // 请求出错, code 为 -3
    /**
     * These ids and the 0095 to 0098 block are not referenced by BehaviorTracker in this package.
     */
    String behavior0500 = "behavior_0500";
    String behavior0600 = "behavior_0600";
    String behavior0095 = "behavior_0095";
    String behavior0096 = "behavior_0096";
    String behavior0097 = "behavior_0097";
    String behavior0098 = "behavior_0098";

    String behavior6046 = "behavior_6046";
    String behavior6047 = "behavior_6047";
    String behavior6048 = "behavior_6048";
    String behavior6049 = "behavior_6049";
    String behavior6050 = "behavior_6050";
    String behavior6051 = "behavior_6051";
    String behavior6052 = "behavior_6052";
    String behavior6053 = "behavior_6053";
    String behavior6054 = "behavior_6054";
    String behavior6055 = "behavior_6055";
    String behavior6056 = "behavior_6056";
    String behavior6057 = "behavior_6057";
    String behavior6058 = "behavior_6058";
    String behavior6059 = "behavior_6059";
    String behavior6060 = "behavior_6060";
    String behavior6062 = "behavior_6062";
    String behavior6063 = "behavior_6063";
    String behavior6064 = "behavior_6064";
    String behavior6065 = "behavior_6065";
    String behavior6066 = "behavior_6066";
    String behavior6067 = "behavior_6067";
    String behavior6068 = "behavior_6068";
    String behavior6069 = "behavior_6069";
    String behavior6070 = "behavior_6070";
    String behavior6071 = "behavior_6071";
    String behavior6072 = "behavior_6072";

    String behavior6022 = "behavior_6022";
    String behavior6023 = "behavior_6023";
    String behavior6024 = "behavior_6024";
    String behavior6025 = "behavior_6025";
    String behavior6026 = "behavior_6026";

    String behavior6027 = "behavior_6027";
    String behavior6028 = "behavior_6028";
    String behavior6029 = "behavior_6029";
    String behavior6030 = "behavior_6030";

    String behavior6031 = "behavior_6031";
    String behavior6032 = "behavior_6032";
    /**
     * The Part constants add a _1 or _2 suffix to behavior_6032, so they are distinct strings from
     * behavior6032 and from each other.
     */
    String behavior6032Part1 = "behavior_6032_1";
    String behavior6032Part2 = "behavior_6032_2";

    String behavior6033 = "behavior_6033";
    String behavior6034 = "behavior_6034";
    String behavior6035 = "behavior_6035";

    String behavior6036 = "behavior_6036";
    String behavior6037 = "behavior_6037";

    String behavior6038 = "behavior_6038";
    String behavior6039 = "behavior_6039";
    String behavior6040 = "behavior_6040";

    String behavior6041 = "behavior_6041";
    String behavior6042 = "behavior_6042";
    String behavior6043 = "behavior_6043";

    String behavior6044 = "behavior_6044";
    String behavior6045 = "behavior_6045";


    /**
     * Page identifiers use a page_ prefix and a zero-padded three-digit number. page_015 to
     * page_030 and page_034 to page_043 are declared here; page_001 to page_014 and page_044 to
     * page_046 appear near the end.
     */
    String page015 = "page_015";
    String page016 = "page_016";
    String page017 = "page_017";
    String page018 = "page_018";
    String page019 = "page_019";
    String page020 = "page_020";
    String page021 = "page_021";
    String page022 = "page_022";
    String page023 = "page_023";
    String page024 = "page_024";
    String page025 = "page_025";
    String page026 = "page_026";
    String page027 = "page_027";
    String page028 = "page_028";
    String page029 = "page_029";
    String page030 = "page_030";

    String page034 = "page_034";
    String page035 = "page_035";
    String page036 = "page_036";
    String page037 = "page_037";
    String page038 = "page_038";
    String page039 = "page_039";
    String page040 = "page_040";
    String page041 = "page_041";
    String page042 = "page_042";
    String page043 = "page_043";


    /**
     * 6073 to 6077 and 6080 to 6083 form two short blocks placed after the page ids.
     */
    String behavior6073 = "behavior_6073";
    String behavior6074 = "behavior_6074";
    String behavior6075 = "behavior_6075";
    String behavior6076 = "behavior_6076";
    String behavior6077 = "behavior_6077";


    String behavior6080 = "behavior_6080";
    String behavior6081 = "behavior_6081";
    String behavior6082 = "behavior_6082";
    String behavior6083 = "behavior_6083";

    /**
     * These three values use an upper-case BEHAVIOR_ prefix, unlike the rest. Java string equality
     * is case sensitive, so they only match text written exactly that way.
     */
    String behavior6084 = "BEHAVIOR_6084";
    String behavior6091 = "BEHAVIOR_6091";
    String behavior6092 = "BEHAVIOR_6092";

    /**
     * Lower page numbers sit at the end of the interface; declaration order has no effect on the
     * constant values.
     */
    String page001 = "page_001";
    String page002 = "page_002";
    String page003 = "page_003";
    String page004 = "page_004";
    String page005 = "page_005";
    String page006 = "page_006";
    String page007 = "page_007";
    String page008 = "page_008";
    String page009 = "page_009";
    String page010 = "page_010";
    String page011 = "page_011";
    String page012 = "page_012";
    String page013 = "page_013";
    String page014 = "page_014";
    String page044 = "page_044";
    String page045 = "page_045";
    String page046 = "page_046";

}
