/*
 * Holds the string identifiers for event actions, with one nested interface per area: PlayFab data
 * calls, login, app lifecycle, service, launch, init, ads, payment and email. Callers write, for
 * example, EventActionId.pay.not_login and get the value pay_1001. Some areas use readable values
 * equal to the constant names. Launch, init, pay and email mostly use a prefix plus a numeric
 * code, so the string recorded can differ from the constant's name.
 */
package com.dc.angry.abstraction.impl.log.operator;

/**
 * Fields in an interface are implicitly public static final, and nested interfaces are implicitly
 * static, so no instance is needed to read any constant.
 */
public interface EventActionId {

    /**
     * Holds four success and failed pairs, for login, get, update and delete of user data, and
     * each value equals its constant name.
     */
    interface playFab {
        String playfab_login_success = "playfab_login_success";
        String playfab_login_failed = "playfab_login_failed";
        String playfab_get_user_data_success = "playfab_get_user_data_success";
        String playfab_get_user_data_failed = "playfab_get_user_data_failed";
        String playfab_update_user_data_success = "playfab_update_user_data_success";

        String playfab_update_user_data_failed = "playfab_update_user_data_failed";

        String playfab_delete_user_data_success = "playfab_delete_user_data_success";
        String playfab_delete_user_data_failed = "playfab_delete_user_data_failed";
    }

    /**
     * Values match the names except login_token and email_login, which hold the camelCase strings
     * tokenLogin and emailLogin.
     */
    interface login {
        String login_start = "login_start";
        String login_success = "login_success";
        String login_err = "login_err";
        String login_token = "tokenLogin";
        String email_login = "emailLogin";
        String dc_login_error = "dc_login_error";
        String login_helper_start = "login_helper_start";
        String login_helper_success = "login_helper_success";
        String login_anti_start = "login_anti_start";
        String login_anti_success = "login_anti_success";
        String login_anti_err = "login_anti_err";
        String login_third_start = "login_third_start";
        String login_third_success = "login_third_success";
        String login_third_error = "login_third_error";
        String login_userState_login = "login_userState_login";
        String login_userState_logout = "login_userState_logout";
    }

    /**
     * App lifecycle events, whose values equal their names.
     */
    interface app {
        String app_enter_foreground = "app_enter_foreground";
        String app_enter_background = "app_enter_background";
        String app_anr = "app_anr";
        String app_destroy = "app_destroy";
    }

    interface service {
        String log_service = "log_service";
    }

    /**
     * Launch codes are in the 3000 range under the launch_ prefix. Email codes also start at 3000
     * but use the email_ prefix, so launch_3000 and email_3000 stay distinct.
     */
    interface launch {
        String launch_start = "launch_3000";
        String launch_visible = "launch_3001";
    }

    /**
     * Codes run without gaps from init_2000 to init_2012, for example init_gateway_failed is
     * init_2003, so the next free code in this sequence is init_2013.
     */
    interface init {
        String init_start = "init_2000";
        String init_base_end = "init_2001";
        String init_gateway_success = "init_2002";
        String init_gateway_failed = "init_2003";
        String init_finish = "init_2004";
        String init_initializeSDK_start = "init_2005";
        String init_initializeSDK_success = "init_2006";
        String init_initializeSDK_failed = "init_2007";
        String init_initializeSDKWithMigrate_start = "init_2008";
        String init_initializeSDKWithMigrate_success = "init_2009";
        String init_initializeSDKWithMigrate_failed = "init_2010";
        String init_game_gateway_success = "init_2011";
        String init_game_gateway_failed = "init_2012";
    }

    /**
     * Ad events use values equal to their names, and the three admob_ entries form a separate
     * group.
     */
    interface ad {
        String ad_load_success = "ad_load_success";
        String ad_check_expired = "ad_check_expired";
        String ad_no_cached = "ad_no_cached";
        String ad_start_preload = "ad_start_preload";
        String ad_get_price = "ad_get_price";
        String ad_play_start = "ad_play_start";
        String ad_cache = "ad_cache";
        String ad_play_finish = "ad_play_finish";
        String ad_play_cancel = "ad_play_cancel";
        String ad_show_start = "ad_show_start";
        String ad_show_result = "ad_show_result";
        String ad_change_status = "ad_change_status";

        String admob_ad_load_success = "admob_ad_load_success";
        String admob_ad_open_success = "admob_ad_open_success";
        String admob_ad_open_fail = "admob_ad_open_fail";
    }

    /**
     * Codes run without gaps from pay_1000 to pay_1031, from param_error through
     * get_local_price_fail.
     */
    interface pay {
        String param_error = "pay_1000";
        String not_login = "pay_1001";
        String pay_process_start = "pay_1002";
        String client_not_install = "pay_1003";
        String start_connect_third = "pay_1004";
        String connect_third_failed = "pay_1005";
        String start_query_unconsumed_order = "pay_1006";
        String query_unconsumed_order_failed = "pay_1007";
        String exist_unconsumed_order = "pay_1008";
        String start_create_order = "pay_1009";
        String create_order_success = "pay_1010";
        String create_order_failed = "pay_1011";
        String start_third_pay = "pay_1012";
        String third_pay_success = "pay_1013";
        String third_pay_failed = "pay_1014";
        String third_pay_canceled = "pay_1015";
        String start_check_order = "pay_1016";
        String check_order_success = "pay_1017";
        String check_order_failed = "pay_1018";
        /**
         * Here failed is pay_1020 and success is pay_1021, the reverse of the success-then-failed
         * order used for create_order and check_order.
         */
        String start_consume_third_order = "pay_1019";
        String consume_third_order_failed = "pay_1020";
        String consume_third_order_success = "pay_1021";
        String consumed_process_start = "pay_1022";
        String consumed_start_query_unconsumed_order = "pay_1023";
        String consumed_query_unconsumed_order_failed = "pay_1024";
        String consumed_not_exist_unconsumed_order = "pay_1025";
        String start_check_unconsumed_order = "pay_1026";
        String check_unconsumed_order_success = "pay_1027";
        String check_unconsumed_order_fail = "pay_1028";
        String third_pay_outapp_success = "pay_1029";
        String get_local_price_success = "pay_1030";
        String get_local_price_fail = "pay_1031";

        /**
         * The discount and auto-consume values use descriptive strings and drop the word process,
         * so pay_process_discount_start is pay_discount_start. Note that
         * pay_process_discount_error is pay_discount_status_error.
         */
        String pay_process_discount_start = "pay_discount_start";
        String pay_process_discount_success = "pay_discount_success";
        String pay_process_discount_failed = "pay_discount_failed";
        String pay_process_discount_register = "pay_discount_register";
        String pay_process_discount_error = "pay_discount_status_error";
        String pay_process_discount_callback = "pay_discount_callback";

        String pay_process_autoconsume_start = "pay_autoconsume_start";
        String pay_process_autoconsume_end = "pay_autoconsume_end";
        String pay_process_autoconsume_register = "pay_autoconsume_register";
        String pay_process_autoconsume_empty = "pay_autoconsume_empty";
        String pay_process_autoconsume_callback = "pay_autoconsume_callback";

        /**
         * Final outcomes sit at the top of the range: the purchase flow ends at pay_1998 or
         * pay_1999, and the consume flow at pay_1996 or pay_1997. No constant here uses pay_1032
         * to pay_1995.
         */
        String pay_process_success = "pay_1998";
        String pay_process_failed = "pay_1999";
        String consumed_process_success = "pay_1996";
        String consumed_process_failed = "pay_1997";

    }


    /**
     * Email error codes run from email_3000 to email_3007, and the separated
     * email_get_user_info_error is email_3007.
     */
    interface email {
        String email_verity_code_error = "email_3000";
        String email_bind_error = "email_3001";
        String email_check_old_email_error = "email_3002";
        String email_change_email_error = "email_3003";
        String email_reset_password_error = "email_3004";
        String email_get_email_bind_list_error = "email_3005";
        String email_get_check_email_bind_error = "email_3006";

        String email_get_user_info_error = "email_3007";
    }
}
