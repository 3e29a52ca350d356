package com.zaltatro.picker;

public final class R {

    public static final class id {

        public static final int wrap = 2131297015;

        public static final int indicatorInside = 2131296510;

        public static final int ALT = 2131296256;

        public static final int Alpha = 2131296257;

        public static final int BLOCK = 2131296258;

        public static final int BOTH = 2131296259;

        public static final int BOTTOM = 2131296260;

        public static final int CTRL = 2131296261;

        public static final int Cube = 2131296262;

        public static final int Default = 2131296263;

        public static final int FUNCTION = 2131296264;

        public static final int Fade = 2131296265;

        public static final int Flashing = 2131296266;

        public static final int Flip = 2131296267;

        public static final int Folding = 2131296268;

        public static final int LEFT = 2131296269;

        public static final int META = 2131296270;

        public static final int NONE = 2131296271;

        public static final int NORMAL = 2131296272;

        public static final int RIGHT = 2131296273;

        public static final int Rotate = 2131296274;

        public static final int SELECT = 2131296275;

        public static final int SHIFT = 2131296276;

        public static final int SYM = 2131296277;

        public static final int TOP = 2131296278;

        public static final int TRIANGLE = 2131296279;

        public static final int Translate = 2131296280;

        public static final int Zoom = 2131296281;

        public static final int aboutus = 2131296282;

        public static final int achievement_img = 2131296283;

        public static final int achievement_tv = 2131296284;

        public static final int action0 = 2131296285;

        public static final int action_bar = 2131296286;

        public static final int action_bar_activity_content = 2131296287;

        public static final int action_bar_container = 2131296288;

        public static final int action_bar_root = 2131296289;

        public static final int action_bar_spinner = 2131296290;

        public static final int action_bar_subtitle = 2131296291;

        public static final int action_bar_title = 2131296292;

        public static final int action_container = 2131296293;

        public static final int action_context_bar = 2131296294;

        public static final int action_divider = 2131296295;

        public static final int action_image = 2131296296;

        public static final int action_menu_divider = 2131296297;

        public static final int action_menu_presenter = 2131296298;

        public static final int action_mode_bar = 2131296299;

        public static final int action_mode_bar_stub = 2131296300;

        public static final int action_mode_close_button = 2131296301;

        public static final int action_text = 2131296302;

        public static final int actions = 2131296303;

        public static final int activity_chooser_view_content = 2131296304;

        public static final int add = 2131296305;

        public static final int add_decision_btn = 2131296306;

        public static final int add_item_btn = 2131296307;

        public static final int add_layout = 2131296308;

        public static final int add_select = 2131296309;

        public static final int adjust_height = 2131296310;

        public static final int adjust_width = 2131296311;

        public static final int age_tv = 2131296312;

        public static final int alertTitle = 2131296313;

        public static final int all = 2131296314;

        public static final int always = 2131296315;

        public static final int async = 2131296316;

        public static final int auto = 2131296317;

        public static final int backId = 2131296318;

        public static final int bannerContainer = 2131296319;

        public static final int bannerContainerRlyt = 2131296320;

        public static final int bannerDefaultImage = 2131296321;

        public static final int bannerDefaultImageIv = 2131296322;

        public static final int bannerTitle = 2131296323;

        public static final int bannerTitleTv = 2131296324;

        public static final int bannerViewPager = 2131296325;

        public static final int bannerViewPagerVp = 2131296326;

        public static final int bannerview = 2131296327;

        public static final int barChart = 2131296328;

        public static final int barrier = 2131296329;

        public static final int beginning = 2131296330;

        public static final int bindEditTextCode = 2131296331;

        public static final int bindEditTextPhone = 2131296332;

        public static final int bindTvGetSmsCode = 2131296333;

        public static final int bindTvSubmit = 2131296334;

        public static final int bingEditTextPassword = 2131296335;

        public static final int birth_set = 2131296336;

        public static final int birthday_tv = 2131296337;

        public static final int blocking = 2131296338;

        public static final int bottom = 2131296339;

        public static final int bottom_tablayout = 2131296340;

        public static final int bt_login = 2131296341;

        public static final int bt_submit_profile = 2131296342;

        public static final int btn1 = 2131296343;

        public static final int btn2 = 2131296344;

        public static final int btnStart = 2131296345;

        public static final int btn_add = 2131296346;

        public static final int btn_dialog_cancel = 2131296347;

        public static final int btn_dialog_ok = 2131296348;

        public static final int btn_invite = 2131296349;

        public static final int btn_next = 2131296350;

        public static final int btn_sounds = 2131296351;

        public static final int btn_submit = 2131296352;

        public static final int btn_tips = 2131296353;

        public static final int buttonPanel = 2131296354;

        public static final int button_backward = 2131296355;

        public static final int cancel_action = 2131296356;

        public static final int cancle_btn = 2131296357;

        public static final int cardView = 2131296358;

        public static final int card_radio1 = 2131296359;

        public static final int card_radio2 = 2131296360;

        public static final int card_radio3 = 2131296361;

        public static final int card_radio4 = 2131296362;

        public static final int cb_check = 2131296363;

        public static final int cb_page_check = 2131296364;

        public static final int center = 2131296365;

        public static final int center_crop = 2131296366;

        public static final int center_horizontal = 2131296367;

        public static final int center_inside = 2131296368;

        public static final int center_vertical = 2131296369;

        public static final int chains = 2131296370;

        public static final int checkbox = 2131296371;

        public static final int choice1_iv = 2131296372;

        public static final int choice2_iv = 2131296373;

        public static final int choice3_iv = 2131296374;

        public static final int choice4_iv = 2131296375;

        public static final int choice_content_tv = 2131296376;

        public static final int choice_iv = 2131296377;

        public static final int chronometer = 2131296378;

        public static final int circle = 2131296379;

        public static final int circleIndicator = 2131296380;

        public static final int circleIndicatorContainerLlyt = 2131296381;

        public static final int clContact = 2131296382;

        public static final int clCountry = 2131296383;

        public static final int clip_horizontal = 2131296384;

        public static final int clip_vertical = 2131296385;

        public static final int collapseActionView = 2131296386;

        public static final int common_dialog_bottom_ll = 2131296387;

        public static final int common_dialog_cancel_tv = 2131296388;

        public static final int common_dialog_close_iv = 2131296389;

        public static final int common_dialog_confirm_tv = 2131296390;

        public static final int common_dialog_message_tv = 2131296391;

        public static final int common_dialog_title_tv = 2131296392;

        public static final int common_dialog_top_rl = 2131296393;

        public static final int common_dialog_vertical_line = 2131296394;

        public static final int confirm_btn = 2131296395;

        public static final int container = 2131296396;

        public static final int container_fragment = 2131296397;

        public static final int content = 2131296398;

        public static final int contentPanel = 2131296399;

        public static final int contentTextView = 2131296400;

        public static final int coordinator = 2131296401;

        public static final int copy_button = 2131296402;

        public static final int custom = 2131296403;

        public static final int customPanel = 2131296404;

        public static final int dark = 2131296405;

        public static final int date_tv = 2131296406;

        public static final int decision_item_list = 2131296407;

        public static final int decision_model_list = 2131296408;

        public static final int decision_title = 2131296409;

        public static final int decor_content_parent = 2131296410;

        public static final int default_activity_button = 2131296411;

        public static final int del_item_btn = 2131296412;

        public static final int description3_tv = 2131296413;

        public static final int descriptionLayout = 2131296414;

        public static final int design_bottom_sheet = 2131296415;

        public static final int design_menu_item_action_area = 2131296416;

        public static final int design_menu_item_action_area_stub = 2131296417;

        public static final int design_menu_item_text = 2131296418;

        public static final int design_navigation_view = 2131296419;

        public static final int dialog_img = 2131296420;

        public static final int dialog_msg = 2131296421;

        public static final int dialog_slot_1 = 2131296422;

        public static final int dialog_slot_2 = 2131296423;

        public static final int dialog_slot_3 = 2131296424;

        public static final int dialog_title = 2131296425;

        public static final int dimensions = 2131296426;

        public static final int direct = 2131296427;

        public static final int disableHome = 2131296428;

        public static final int divider = 2131296429;

        public static final int divider1 = 2131296430;

        public static final int divider2 = 2131296431;

        public static final int divider3 = 2131296432;

        public static final int drawIcon = 2131296433;

        public static final int editTextLoginPassword = 2131296434;

        public static final int editTextLoginPhone = 2131296435;

        public static final int edit_avatar = 2131296436;

        public static final int edit_decision_btn = 2131296437;

        public static final int edit_query = 2131296438;

        public static final int edition_info = 2131296439;

        public static final int empty_iv = 2131296440;

        public static final int empty_iv_sysMsg = 2131296441;

        public static final int empty_iv_voteMsg = 2131296442;

        public static final int empty_tv = 2131296443;

        public static final int empty_tv_sysMsg = 2131296444;

        public static final int empty_tv_voteMsg = 2131296445;

        public static final int end = 2131296446;

        public static final int end_padder = 2131296447;

        public static final int enterAlways = 2131296448;

        public static final int enterAlwaysCollapsed = 2131296449;

        public static final int et_nickname = 2131296450;

        public static final int et_put_identify = 2131296451;

        public static final int et_write_phone = 2131296452;

        public static final int exitUntilCollapsed = 2131296453;

        public static final int expand_activities_button = 2131296454;

        public static final int expanded_menu = 2131296455;

        public static final int fab_add = 2131296456;

        public static final int female = 2131296457;

        public static final int femaleImg = 2131296458;

        public static final int female_layout = 2131296459;

        public static final int fill = 2131296460;

        public static final int fill_horizontal = 2131296461;

        public static final int fill_vertical = 2131296462;

        public static final int filled = 2131296463;

        public static final int first_ques = 2131296464;

        public static final int fit_center = 2131296465;

        public static final int fit_end = 2131296466;

        public static final int fit_start = 2131296467;

        public static final int fit_xy = 2131296468;

        public static final int fixed = 2131296469;

        public static final int flipper = 2131296470;

        public static final int forever = 2131296471;

        public static final int fragment_container = 2131296472;

        public static final int frame = 2131296473;

        public static final int gender_iv = 2131296474;

        public static final int gender_tv = 2131296475;

        public static final int general_stat = 2131296476;

        public static final int ghost_view = 2131296477;

        public static final int gone = 2131296478;

        public static final int group_divider = 2131296479;

        public static final int groups = 2131296480;

        public static final int guide_ib_start = 2131296481;

        public static final int guide_ll_point = 2131296482;

        public static final int guide_vp = 2131296483;

        public static final int gv_avator = 2131296484;

        public static final int h1 = 2131296485;

        public static final int helpNum = 2131296486;

        public static final int historyList = 2131296487;

        public static final int home = 2131296488;

        public static final int homeAsUp = 2131296489;

        public static final int icon = 2131296490;

        public static final int icon_female = 2131296491;

        public static final int icon_group = 2131296492;

        public static final int icon_male = 2131296493;

        public static final int icon_only = 2131296494;

        public static final int ifRoom = 2131296495;

        public static final int image = 2131296496;

        public static final int imageViewTigerMachine = 2131296497;

        public static final int image_view_crop = 2131296498;

        public static final int image_view_logo = 2131296499;

        public static final int image_view_state_aspect_ratio = 2131296500;

        public static final int image_view_state_rotate = 2131296501;

        public static final int image_view_state_scale = 2131296502;

        public static final int imgYaoyiyao = 2131296503;

        public static final int img_item = 2131296504;

        public static final int img_item_del = 2131296505;

        public static final int include = 2131296506;

        public static final int include2 = 2131296507;

        public static final int include3 = 2131296508;

        public static final int indicatorContainerId = 2131296509;

        public static final int indicatorInsideLlyt = 2131296511;

        public static final int info = 2131296512;

        public static final int info_card = 2131296513;

        public static final int info_input = 2131296514;

        public static final int info_submit_btn = 2131296515;

        public static final int info_text1 = 2131296516;

        public static final int info_text2 = 2131296517;

        public static final int input_num = 2131296518;

        public static final int invisible = 2131296519;

        public static final int italic = 2131296520;

        public static final int item_card_recylerview = 2131296521;

        public static final int item_card_text = 2131296522;

        public static final int item_list = 2131296523;

        public static final int item_touch_helper_previous_elevation = 2131296524;

        public static final int ivBanner = 2131296525;

        public static final int ivIcon = 2131296526;

        public static final int ivSearch = 2131296527;

        public static final int iv_about_us_icon = 2131296528;

        public static final int iv_avatar = 2131296529;

        public static final int iv_avator_item = 2131296530;

        public static final int iv_bucket_cover = 2131296531;

        public static final int iv_camera_image = 2131296532;

        public static final int iv_check_update_icon = 2131296533;

        public static final int iv_clear = 2131296534;

        public static final int iv_contact = 2131296535;

        public static final int iv_contact_icon = 2131296536;

        public static final int iv_empty_icon = 2131296537;

        public static final int iv_feedback_icon = 2131296538;

        public static final int iv_guide_add_decision = 2131296539;

        public static final int iv_guide_arrow_down = 2131296540;

        public static final int iv_guide_make_decision = 2131296541;

        public static final int iv_guide_publish_btn = 2131296542;

        public static final int iv_guide_slide_down = 2131296543;

        public static final int iv_guide_slide_vote_card = 2131296544;

        public static final int iv_media_image = 2131296545;

        public static final int iv_msg_icon = 2131296546;

        public static final int iv_privacy_policy_icon = 2131296547;

        public static final int iv_profile_icon = 2131296548;

        public static final int iv_qq_icon = 2131296549;

        public static final int iv_share_delete = 2131296550;

        public static final int iv_share_qq = 2131296551;

        public static final int iv_share_qzone = 2131296552;

        public static final int iv_share_wechat = 2131296553;

        public static final int iv_share_wechat_moments = 2131296554;

        public static final int iv_story = 2131296555;

        public static final int iv_tab_icon = 2131296556;

        public static final int iv_user_agreement_icon = 2131296557;

        public static final int labeled = 2131296558;

        public static final int largeLabel = 2131296559;

        public static final int layout3 = 2131296560;

        public static final int layout_aspect_ratio = 2131296561;

        public static final int layout_content = 2131296562;

        public static final int layout_rotate_wheel = 2131296563;

        public static final int layout_scale_wheel = 2131296564;

        public static final int layout_titlebar = 2131296565;

        public static final int left = 2131296566;

        public static final int legend_C_iv = 2131296567;

        public static final int legend_C_tv = 2131296568;

        public static final int legend_D_iv = 2131296569;

        public static final int legend_D_tv = 2131296570;

        public static final int light = 2131296571;

        public static final int line1 = 2131296572;

        public static final int line3 = 2131296573;

        public static final int linearLayout = 2131296574;

        public static final int linearLayout2 = 2131296575;

        public static final int linearLayout3 = 2131296576;

        public static final int linearLayout4 = 2131296577;

        public static final int listMode = 2131296578;

        public static final int list_item = 2131296579;

        public static final int list_view = 2131296580;

        public static final int llSearch = 2131296581;

        public static final int llTitle = 2131296582;

        public static final int ll_about_us = 2131296583;

        public static final int ll_achievement = 2131296584;

        public static final int ll_back = 2131296585;

        public static final int ll_camera = 2131296586;

        public static final int ll_check_update = 2131296587;

        public static final int ll_empty_info_layout = 2131296588;

        public static final int ll_empty_view = 2131296589;

        public static final int ll_empty_view_sys_msg = 2131296590;

        public static final int ll_empty_view_vote_msg = 2131296591;

        public static final int ll_feedback = 2131296592;

        public static final int ll_phone2 = 2131296593;

        public static final int ll_phone_container = 2131296594;

        public static final int ll_privacy_policy = 2131296595;

        public static final int ll_profile = 2131296596;

        public static final int ll_tap = 2131296597;

        public static final int ll_user_agreement = 2131296598;

        public static final int ll_voice = 2131296599;

        public static final int login_butt = 2131296600;

        public static final int logo = 2131296601;

        public static final int main_btn_edit = 2131296602;

        public static final int main_linearLayout = 2131296603;

        public static final int main_query_fragment = 2131296604;

        public static final int main_viewpager = 2131296605;

        public static final int main_vote_tabs = 2131296606;

        public static final int main_vote_vp = 2131296607;

        public static final int male = 2131296608;

        public static final int maleImg = 2131296609;

        public static final int male_layout = 2131296610;

        public static final int managerbtn = 2131296611;

        public static final int masked = 2131296612;

        public static final int matrix = 2131296613;

        public static final int medal_img = 2131296614;

        public static final int media_actions = 2131296615;

        public static final int menu_about_us = 2131296616;

        public static final int menu_crop = 2131296617;

        public static final int menu_feedback = 2131296618;

        public static final int menu_loader = 2131296619;

        public static final int menu_sound = 2131296620;

        public static final int message = 2131296621;

        public static final int message_tabs = 2131296622;

        public static final int message_vp = 2131296623;

        public static final int middle = 2131296624;

        public static final int mini = 2131296625;

        public static final int minusbtn = 2131296626;

        public static final int msg_badge = 2131296627;

        public static final int msg_tab = 2131296628;

        public static final int mtrl_child_content_container = 2131296629;

        public static final int mtrl_internal_children_alpha_tag = 2131296630;

        public static final int multiply = 2131296631;

        public static final int myTigerMachine = 2131296632;

        public static final int my_rank_info = 2131296633;

        public static final int my_total_rank = 2131296634;

        public static final int my_total_rank_info = 2131296635;

        public static final int my_vote_avatar = 2131296636;

        public static final int my_vote_decide_btn = 2131296637;

        public static final int my_vote_img_rv = 2131296638;

        public static final int my_vote_recyclerview = 2131296639;

        public static final int my_vote_timestamp = 2131296640;

        public static final int my_vote_title = 2131296641;

        public static final int my_vote_to_detail_btn = 2131296642;

        public static final int nav_controller_view_tag = 2131296643;

        public static final int nav_info = 2131296644;

        public static final int nav_logout = 2131296645;

        public static final int navigation_dashboard = 2131296646;

        public static final int navigation_header_container = 2131296647;

        public static final int navigation_home = 2131296648;

        public static final int navigation_notifications = 2131296649;

        public static final int navigation_pick = 2131296650;

        public static final int navigation_profile = 2131296651;

        public static final int navigation_vote = 2131296652;

        public static final int never = 2131296653;

        public static final int noId = 2131296654;

        public static final int none = 2131296655;

        public static final int normal = 2131296656;

        public static final int notice_icon = 2131296657;

        public static final int notice_tv = 2131296658;

        public static final int notification_background = 2131296659;

        public static final int notification_main_column = 2131296660;

        public static final int notification_main_column_container = 2131296661;

        public static final int numCnt1 = 2131296662;

        public static final int numCnt2 = 2131296663;

        public static final int numCnt3 = 2131296664;

        public static final int numCnt4 = 2131296665;

        public static final int numCnt5 = 2131296666;

        public static final int numIndicator = 2131296667;

        public static final int numIndicatorContainerTv = 2131296668;

        public static final int numIndicatorInside = 2131296669;

        public static final int numIndicatorInsideTv = 2131296670;

        public static final int number = 2131296671;

        public static final int opinion = 2131296672;

        public static final int outline = 2131296673;

        public static final int packed = 2131296674;

        public static final int parallax = 2131296675;

        public static final int parent = 2131296676;

        public static final int parentPanel = 2131296677;

        public static final int parent_matrix = 2131296678;

        public static final int pathId = 2131296679;

        public static final int pb_loading = 2131296680;

        public static final int percent = 2131296681;

        public static final int piaoshu = 2131296682;

        public static final int pieChart1 = 2131296683;

        public static final int pieChart2 = 2131296684;

        public static final int pin = 2131296685;

        public static final int privacy = 2131296686;

        public static final int privacy_policy_text = 2131296687;

        public static final int problem_text = 2131296688;

        public static final int problem_tv = 2131296689;

        public static final int profileAvatar = 2131296690;

        public static final int profileBirthday = 2131296691;

        public static final int profileEditAvatar = 2131296692;

        public static final int profileEditBirthday = 2131296693;

        public static final int profileEditGender = 2131296694;

        public static final int profileEditPhone = 2131296695;

        public static final int profileEditUserName = 2131296696;

        public static final int profileGender = 2131296697;

        public static final int profilePhone = 2131296698;

        public static final int profileSave = 2131296699;

        public static final int profileUserName = 2131296700;

        public static final int profile_layout = 2131296701;

        public static final int profile_picture_iv = 2131296702;

        public static final int profile_title_tv = 2131296703;

        public static final int progressBarWithTextWithImage = 2131296704;

        public static final int progress_bar = 2131296705;

        public static final int progress_bar_detail = 2131296706;

        public static final int progress_bar_info_collect_save = 2131296707;

        public static final int progress_bar_profile_save = 2131296708;

        public static final int progress_bar_publish = 2131296709;

        public static final int progress_circular = 2131296710;

        public static final int progress_horizontal = 2131296711;

        public static final int public_recyclerview = 2131296712;

        public static final int qq_num = 2131296713;

        public static final int query_layout = 2131296714;

        public static final int radio = 2131296715;

        public static final int radio1 = 2131296716;

        public static final int radio2 = 2131296717;

        public static final int radio3 = 2131296718;

        public static final int radio4 = 2131296719;

        public static final int rank_rv = 2131296720;

        public static final int rank_tv = 2131296721;

        public static final int rb1 = 2131296722;

        public static final int rb2 = 2131296723;

        public static final int rb3 = 2131296724;

        public static final int rb4 = 2131296725;

        public static final int rb_option = 2131296726;

        public static final int rb_selected = 2131296727;

        public static final int recycler_view = 2131296728;

        public static final int registerEditTextCode = 2131296729;

        public static final int registerEditTextPassword = 2131296730;

        public static final int registerEditTextPhone = 2131296731;

        public static final int registerTvGetSmsCode = 2131296732;

        public static final int registerTvSubmit = 2131296733;

        public static final int resetEtPassword = 2131296734;

        public static final int resetEtPhone = 2131296735;

        public static final int resetEtRePassword = 2131296736;

        public static final int resetLogo = 2131296737;

        public static final int resetTvGetCode = 2131296738;

        public static final int resetTvSubmit = 2131296739;

        public static final int resetVerifyCode = 2131296740;

        public static final int right = 2131296741;

        public static final int right_btn = 2131296742;

        public static final int right_icon = 2131296743;

        public static final int right_side = 2131296744;

        public static final int rl_bottom_bar = 2131296745;

        public static final int rl_bucket_overview = 2131296746;

        public static final int rl_country = 2131296747;

        public static final int rl_lv_item_bg = 2131296748;

        public static final int rl_my_vote_info = 2131296749;

        public static final int rl_page_root_view = 2131296750;

        public static final int rl_root_view = 2131296751;

        public static final int rl_tab_bar = 2131296752;

        public static final int rootView = 2131296753;

        public static final int rotate_scroll_wheel = 2131296754;

        public static final int rtv_msg_tip = 2131296755;

        public static final int rv_bucket = 2131296756;

        public static final int rv_media = 2131296757;

        public static final int save_image_matrix = 2131296758;

        public static final int save_non_transition_alpha = 2131296759;

        public static final int save_scale_type = 2131296760;

        public static final int scale_scroll_wheel = 2131296761;

        public static final int screen = 2131296762;

        public static final int scroll = 2131296763;

        public static final int scrollIndicatorDown = 2131296764;

        public static final int scrollIndicatorUp = 2131296765;

        public static final int scrollView = 2131296766;

        public static final int scrollView2 = 2131296767;

        public static final int scrollView3 = 2131296768;

        public static final int scrollView4 = 2131296769;

        public static final int scrollView5 = 2131296770;

        public static final int scrollable = 2131296771;

        public static final int search_badge = 2131296772;

        public static final int search_bar = 2131296773;

        public static final int search_button = 2131296774;

        public static final int search_close_btn = 2131296775;

        public static final int search_edit_frame = 2131296776;

        public static final int search_go_btn = 2131296777;

        public static final int search_mag_icon = 2131296778;

        public static final int search_plate = 2131296779;

        public static final int search_src_text = 2131296780;

        public static final int search_voice_btn = 2131296781;

        public static final int second_ques = 2131296782;

        public static final int select_dialog_listview = 2131296783;

        public static final int select_item_text = 2131296784;

        public static final int select_list = 2131296785;

        public static final int selected = 2131296786;

        public static final int service = 2131296787;

        public static final int shakeListView = 2131296788;

        public static final int shake_item_layout = 2131296789;

        public static final int shake_item_tv = 2131296790;

        public static final int shake_result_btn = 2131296791;

        public static final int shake_result_content = 2131296792;

        public static final int shake_result_img = 2131296793;

        public static final int shake_result_title = 2131296794;

        public static final int shortcut = 2131296795;

        public static final int showCustom = 2131296796;

        public static final int showHome = 2131296797;

        public static final int showTitle = 2131296798;

        public static final int single_text = 2131296799;

        public static final int skip_text = 2131296800;

        public static final int smallLabel = 2131296801;

        public static final int snackbar_action = 2131296802;

        public static final int snackbar_text = 2131296803;

        public static final int snap = 2131296804;

        public static final int snapMargins = 2131296805;

        public static final int spacer = 2131296806;

        public static final int split_action_bar = 2131296807;

        public static final int spread = 2131296808;

        public static final int spread_inside = 2131296809;

        public static final int src_atop = 2131296810;

        public static final int src_in = 2131296811;

        public static final int src_over = 2131296812;

        public static final int ssdk_sina_web_title_id = 2131296813;

        public static final int ssdk_sms_id_clCountry = 2131296814;

        public static final int ssdk_sms_id_et_put_identify = 2131296815;

        public static final int ssdk_sms_id_ivSearch = 2131296816;

        public static final int ssdk_sms_id_iv_clear = 2131296817;

        public static final int ssdk_sms_id_llSearch = 2131296818;

        public static final int ssdk_sms_id_llTitle = 2131296819;

        public static final int ssdk_sms_id_ll_back = 2131296820;

        public static final int ssdk_sms_id_tv_title = 2131296821;

        public static final int standard = 2131296822;

        public static final int start = 2131296823;

        public static final int start_bar = 2131296824;

        public static final int state_aspect_ratio = 2131296825;

        public static final int state_rotate = 2131296826;

        public static final int state_scale = 2131296827;

        public static final int status_bar_latest_event_content = 2131296828;

        public static final int stretch = 2131296829;

        public static final int submenuarrow = 2131296830;

        public static final int submit_area = 2131296831;

        public static final int submit_button = 2131296832;

        public static final int sys_img = 2131296833;

        public static final int sys_msg = 2131296834;

        public static final int sys_tv_img = 2131296835;

        public static final int sys_tv_time = 2131296836;

        public static final int tab = 2131296837;

        public static final int tabLayout_main_page = 2131296838;

        public static final int tabMode = 2131296839;

        public static final int tab_img = 2131296840;

        public static final int tab_text = 2131296841;

        public static final int tag_transition_group = 2131296842;

        public static final int tag_unhandled_key_event_manager = 2131296843;

        public static final int tag_unhandled_key_listeners = 2131296844;

        public static final int text = 2131296845;

        public static final int text2 = 2131296846;

        public static final int textItem = 2131296847;

        public static final int textSpacerNoButtons = 2131296848;

        public static final int textSpacerNoTitle = 2131296849;

        public static final int textStart = 2131296850;

        public static final int textViewInform = 2131296851;

        public static final int text_description1 = 2131296852;

        public static final int text_description2 = 2131296853;

        public static final int text_input = 2131296854;

        public static final int text_input_password_toggle = 2131296855;

        public static final int text_progress_bar1 = 2131296856;

        public static final int text_progress_bar2 = 2131296857;

        public static final int text_progress_bar3 = 2131296858;

        public static final int text_progress_bar4 = 2131296859;

        public static final int text_title = 2131296860;

        public static final int text_view_rotate = 2131296861;

        public static final int text_view_scale = 2131296862;

        public static final int textinput_counter = 2131296863;

        public static final int textinput_error = 2131296864;

        public static final int textinput_helper_text = 2131296865;

        public static final int textview_tips = 2131296866;

        public static final int thank_picture = 2131296867;

        public static final int third_ques = 2131296868;

        public static final int tigerMachineBg = 2131296869;

        public static final int tigermachine_result_tv = 2131296870;

        public static final int time = 2131296871;

        public static final int title = 2131296872;

        public static final int titleDividerNoCustom = 2131296873;

        public static final int titleId = 2131296874;

        public static final int titleLayoutId = 2131296875;

        public static final int titleTextView = 2131296876;

        public static final int titleView = 2131296877;

        public static final int titleViewLlyt = 2131296878;

        public static final int title_bar = 2131296879;

        public static final int title_edit_layout = 2131296880;

        public static final int title_template = 2131296881;

        public static final int today_help = 2131296882;

        public static final int today_rank = 2131296883;

        public static final int today_rv = 2131296884;

        public static final int today_user_img = 2131296885;

        public static final int today_user_name = 2131296886;

        public static final int todayrank = 2131296887;

        public static final int toolbar = 2131296888;

        public static final int toolbar_divider = 2131296889;

        public static final int toolbar_title = 2131296890;

        public static final int top = 2131296891;

        public static final int topPanel = 2131296892;

        public static final int total_female = 2131296893;

        public static final int total_help = 2131296894;

        public static final int total_male = 2131296895;

        public static final int total_rv = 2131296896;

        public static final int totalrank = 2131296897;

        public static final int touch_outside = 2131296898;

        public static final int transition_current_scene = 2131296899;

        public static final int transition_layout_save = 2131296900;

        public static final int transition_position = 2131296901;

        public static final int transition_scene_layoutid_cache = 2131296902;

        public static final int transition_transform = 2131296903;

        public static final int tvContent = 2131296904;

        public static final int tvForgetPass = 2131296905;

        public static final int tvLogin = 2131296906;

        public static final int tvRegister = 2131296907;

        public static final int tvTitle = 2131296908;

        public static final int tv_about_us = 2131296909;

        public static final int tv_avatar = 2131296910;

        public static final int tv_bucket_name = 2131296911;

        public static final int tv_camera_txt = 2131296912;

        public static final int tv_check_update = 2131296913;

        public static final int tv_contact = 2131296914;

        public static final int tv_contact_name = 2131296915;

        public static final int tv_contact_phones = 2131296916;

        public static final int tv_contact_us = 2131296917;

        public static final int tv_country = 2131296918;

        public static final int tv_country_num = 2131296919;

        public static final int tv_dialog_hint = 2131296920;

        public static final int tv_dialog_title = 2131296921;

        public static final int tv_feedback = 2131296922;

        public static final int tv_folder_name = 2131296923;

        public static final int tv_guide_slide_card = 2131296924;

        public static final int tv_guide_slide_down = 2131296925;

        public static final int tv_guide_slide_vote_card = 2131296926;

        public static final int tv_identify_notify = 2131296927;

        public static final int tv_image_index = 2131296928;

        public static final int tv_invite_hint = 2131296929;

        public static final int tv_left = 2131296930;

        public static final int tv_link = 2131296931;

        public static final int tv_loading_msg = 2131296932;

        public static final int tv_msg_badge = 2131296933;

        public static final int tv_my_vote_info1 = 2131296934;

        public static final int tv_name = 2131296935;

        public static final int tv_nickname = 2131296936;

        public static final int tv_option = 2131296937;

        public static final int tv_over_action = 2131296938;

        public static final int tv_phone = 2131296939;

        public static final int tv_phone2 = 2131296940;

        public static final int tv_preview = 2131296941;

        public static final int tv_preview_vr = 2131296942;

        public static final int tv_privacy_policy = 2131296943;

        public static final int tv_profile = 2131296944;

        public static final int tv_profile_phone = 2131296945;

        public static final int tv_profile_rebind = 2131296946;

        public static final int tv_resend = 2131296947;

        public static final int tv_right = 2131296948;

        public static final int tv_select_camera = 2131296949;

        public static final int tv_select_cancel = 2131296950;

        public static final int tv_select_gallery = 2131296951;

        public static final int tv_share_cancel = 2131296952;

        public static final int tv_story = 2131296953;

        public static final int tv_tab_item = 2131296954;

        public static final int tv_tab_title = 2131296955;

        public static final int tv_temp1 = 2131296956;

        public static final int tv_title = 2131296957;

        public static final int tv_toolbar_title = 2131296958;

        public static final int tv_unreceive_identify = 2131296959;

        public static final int tv_user_agreement = 2131296960;

        public static final int tv_voice = 2131296961;

        public static final int ucrop = 2131296962;

        public static final int ucrop_frame = 2131296963;

        public static final int ucrop_photobox = 2131296964;

        public static final int uniform = 2131296965;

        public static final int unlabeled = 2131296966;

        public static final int up = 2131296967;

        public static final int useLogo = 2131296968;

        public static final int userAvatar = 2131296969;

        public static final int user_img_totalPage = 2131296970;

        public static final int user_name_totalPage = 2131296971;

        public static final int user_service_text = 2131296972;

        public static final int username_tv = 2131296973;

        public static final int versionCode = 2131296974;

        public static final int view_empty = 2131296975;

        public static final int view_offset_helper = 2131296976;

        public static final int view_overlay = 2131296977;

        public static final int view_pager = 2131296978;

        public static final int view_pager_page = 2131296979;

        public static final int visible = 2131296980;

        public static final int voteCnt1 = 2131296981;

        public static final int voteCnt2 = 2131296982;

        public static final int voteCnt3 = 2131296983;

        public static final int voteCnt4 = 2131296984;

        public static final int vote_btn_add = 2131296985;

        public static final int vote_card_radiogroup = 2131296986;

        public static final int vote_card_user_img = 2131296987;

        public static final int vote_detail_btn_submit = 2131296988;

        public static final int vote_detail_recyclerview = 2131296989;

        public static final int vote_detail_vp = 2131296990;

        public static final int vote_img = 2131296991;

        public static final int vote_ing_iv = 2131296992;

        public static final int vote_item_card_text = 2131296993;

        public static final int vote_message_list = 2131296994;

        public static final int vote_number_layout = 2131296995;

        public static final int vote_number_tv = 2131296996;

        public static final int vote_picture_iv = 2131296997;

        public static final int vote_radiogroup = 2131296998;

        public static final int vote_submit = 2131296999;

        public static final int vote_theme_Edt = 2131297000;

        public static final int vote_title_tv = 2131297001;

        public static final int vote_user_img = 2131297002;

        public static final int vp_images = 2131297003;

        public static final int vw_divider2 = 2131297004;

        public static final int wheelSurf = 2131297005;

        public static final int wheelSurfTitle = 2131297006;

        public static final int wheelSurfView = 2131297007;

        public static final int wheel_layout = 2131297008;

        public static final int wheel_linearLayout = 2131297009;

        public static final int wheel_slot_1 = 2131297010;

        public static final int wheel_slot_2 = 2131297011;

        public static final int wheel_slot_3 = 2131297012;

        public static final int wide = 2131297013;

        public static final int withText = 2131297014;

        public static final int wrap_content = 2131297016;

        public static final int wrapper_controls = 2131297017;

        public static final int wrapper_reset_rotate = 2131297018;

        public static final int wrapper_rotate_by_angle = 2131297019;

        public static final int wrapper_states = 2131297020;

        public static final int yesId = 2131297021;

        public static final int RecyclerView = 2131297022;

        public static final int about_us_bar = 2131297023;

        public static final int action_button = 2131297024;

        public static final int add_item_ll = 2131297025;

        public static final int age_five_count = 2131297026;

        public static final int age_four_count = 2131297027;

        public static final int age_one_count = 2131297028;

        public static final int age_three_count = 2131297029;

        public static final int age_two_count = 2131297030;

        public static final int avatar = 2131297031;

        public static final int avatar_hint = 2131297032;

        public static final int avatar_photo = 2131297033;

        public static final int avatar_text = 2131297034;

        public static final int back = 2131297035;

        public static final int backBtn = 2131297036;

        public static final int back_btn = 2131297037;

        public static final int back_button = 2131297038;

        public static final int birthday_button = 2131297039;

        public static final int birthday_input = 2131297040;

        public static final int bt_submit = 2131297041;

        public static final int btnBack = 2131297042;

        public static final int btn_back = 2131297043;

        public static final int btn_confirm = 2131297044;

        public static final int btn_ok1 = 2131297045;

        public static final int btn_return = 2131297046;

        public static final int btn_share = 2131297047;

        public static final int button_vote_send = 2131297048;

        public static final int cancel_avatar_dlg = 2131297049;

        public static final int cancel_btn = 2131297050;

        public static final int category_title = 2131297051;

        public static final int chartAge = 2131297052;

        public static final int chartFemale = 2131297053;

        public static final int chartMale = 2131297054;

        public static final int choose_from_album = 2131297055;

        public static final int civ_avatar = 2131297056;

        public static final int confirm_editText = 2131297057;

        public static final int copy_qq_num = 2131297058;

        public static final int del_option_btn = 2131297059;

        public static final int detail_female = 2131297060;

        public static final int detail_male = 2131297061;

        public static final int dialog_avatar_picker_album = 2131297062;

        public static final int dialog_avatar_picker_camera = 2131297063;

        public static final int dialog_avatar_picker_cancel = 2131297064;

        public static final int dialog_decide_cancel = 2131297065;

        public static final int dialog_decide_confirm = 2131297066;

        public static final int dialog_decide_content = 2131297067;

        public static final int dialog_decide_icon = 2131297068;

        public static final int dialog_decide_title = 2131297069;

        public static final int draw_content_tv = 2131297070;

        public static final int draw_scro = 2131297071;

        public static final int editText_topic = 2131297072;

        public static final int edit_progress = 2131297073;

        public static final int empt_view = 2131297074;

        public static final int empty_image = 2131297075;

        public static final int empty_iv_vote = 2131297076;

        public static final int empty_layout = 2131297077;

        public static final int empty_layout_vote = 2131297078;

        public static final int empty_text = 2131297079;

        public static final int empty_tv_vote = 2131297080;

        public static final int et_contact = 2131297081;

        public static final int et_description = 2131297082;

        public static final int et_password = 2131297083;

        public static final int et_phone_number = 2131297084;

        public static final int et_register_accounts = 2131297085;

        public static final int et_verification1 = 2131297086;

        public static final int et_verification_key = 2131297087;

        public static final int et_verify_code = 2131297088;

        public static final int feed_avatar = 2131297089;

        public static final int feed_count = 2131297090;

        public static final int feed_desc = 2131297091;

        public static final int feed_image = 2131297092;

        public static final int feed_time = 2131297093;

        public static final int feed_title = 2131297094;

        public static final int feedback_bar = 2131297095;

        public static final int female_button = 2131297096;

        public static final int female_icon = 2131297097;

        public static final int female_label = 2131297098;

        public static final int female_text = 2131297099;

        public static final int figure_dialog_share = 2131297100;

        public static final int figure_explain = 2131297101;

        public static final int figure_img = 2131297102;

        public static final int figure_options = 2131297103;

        public static final int finish_listitem_optioncount = 2131297104;

        public static final int finish_listitem_optionrb = 2131297105;

        public static final int finish_publish = 2131297106;

        public static final int frag_vote_detail_count_1 = 2131297107;

        public static final int frag_vote_detail_count_2 = 2131297108;

        public static final int frag_vote_detail_count_3 = 2131297109;

        public static final int frag_vote_detail_count_4 = 2131297110;

        public static final int guid_container = 2131297111;

        public static final int history_add_item = 2131297112;

        public static final int history_delete = 2131297113;

        public static final int history_edit = 2131297114;

        public static final int history_empty_text = 2131297115;

        public static final int history_item_text = 2131297116;

        public static final int history_list = 2131297117;

        public static final int horizontal_divider = 2131297118;

        public static final int ib_add = 2131297119;

        public static final int ib_back = 2131297120;

        public static final int ib_customize = 2131297121;

        public static final int ib_toolbar_back = 2131297122;

        public static final int imageView = 2131297123;

        public static final int image_list = 2131297124;

        public static final int img_recycleview = 2131297125;

        public static final int index_group = 2131297126;

        public static final int item_close_btn = 2131297127;

        public static final int item_image = 2131297128;

        public static final int item_wheel_text = 2131297129;

        public static final int largeAvatar = 2131297130;

        public static final int left_btn = 2131297131;

        public static final int like_same_age = 2131297132;

        public static final int loginButton = 2131297133;

        public static final int logout_button = 2131297134;

        public static final int lv_option = 2131297135;

        public static final int mImagView_four = 2131297136;

        public static final int mImagView_three = 2131297137;

        public static final int male_button = 2131297138;

        public static final int male_icon = 2131297139;

        public static final int male_label = 2131297140;

        public static final int male_text = 2131297141;

        public static final int max_word_count = 2131297142;

        public static final int medal_image = 2131297143;

        public static final int media_del = 2131297144;

        public static final int media_image = 2131297145;

        public static final int minus_btn = 2131297146;

        public static final int msg = 2131297147;

        public static final int name = 2131297148;

        public static final int network_error = 2131297149;

        public static final int nickname_input = 2131297150;

        public static final int notice = 2131297151;

        public static final int num_female = 2131297152;

        public static final int num_male = 2131297153;

        public static final int okBtn = 2131297154;

        public static final int ok_btn = 2131297155;

        public static final int option_1_radio = 2131297156;

        public static final int option_2_radio = 2131297157;

        public static final int option_3_radio = 2131297158;

        public static final int option_4_radio = 2131297159;

        public static final int option_a_count = 2131297160;

        public static final int option_b_count = 2131297161;

        public static final int option_c_count = 2131297162;

        public static final int option_d_count = 2131297163;

        public static final int option_edit_result = 2131297164;

        public static final int option_group = 2131297165;

        public static final int option_item_container = 2131297166;

        public static final int option_list = 2131297167;

        public static final int option_text = 2131297168;

        public static final int options = 2131297169;

        public static final int pageTitle = 2131297170;

        public static final int pager = 2131297171;

        public static final int passwordInput = 2131297172;

        public static final int password_editText = 2131297173;

        public static final int phoneInput = 2131297174;

        public static final int phone_editText = 2131297175;

        public static final int phone_input = 2131297176;

        public static final int pretty_name = 2131297177;

        public static final int privacy_layout = 2131297178;

        public static final int profile_progress_bar = 2131297179;

        public static final int progress = 2131297180;

        public static final int progress_bar_1 = 2131297181;

        public static final int progress_bar_2 = 2131297182;

        public static final int progress_bar_3 = 2131297183;

        public static final int progress_bar_4 = 2131297184;

        public static final int qq_num_text = 2131297185;

        public static final int rank_avatar = 2131297186;

        public static final int rank_icon = 2131297187;

        public static final int rank_name = 2131297188;

        public static final int rank_score = 2131297189;

        public static final int rank_text = 2131297190;

        public static final int rb_a = 2131297191;

        public static final int rb_b = 2131297192;

        public static final int rb_c = 2131297193;

        public static final int rb_d = 2131297194;

        public static final int rcv_records = 2131297195;

        public static final int rcv_votemessage = 2131297196;

        public static final int record_avatar = 2131297197;

        public static final int record_cover = 2131297198;

        public static final int record_menu = 2131297199;

        public static final int record_time = 2131297200;

        public static final int record_title = 2131297201;

        public static final int recycle_view = 2131297202;

        public static final int recyclerView = 2131297203;

        public static final int registerButton = 2131297204;

        public static final int request_code_button = 2131297205;

        public static final int resetPasswordButton = 2131297206;

        public static final int result_text = 2131297207;

        public static final int returnButton = 2131297208;

        public static final int rg_option_group = 2131297209;

        public static final int roulette = 2131297210;

        public static final int save_button = 2131297211;

        public static final int score = 2131297212;

        public static final int service_bar = 2131297213;

        public static final int sketchImage = 2131297214;

        public static final int skip_tv = 2131297215;

        public static final int start_btn = 2131297216;

        public static final int sure_choice = 2131297217;

        public static final int tab_badge = 2131297218;

        public static final int tab_title = 2131297219;

        public static final int take_photo = 2131297220;

        public static final int textView = 2131297221;

        public static final int text_four = 2131297222;

        public static final int text_item_text = 2131297223;

        public static final int text_three = 2131297224;

        public static final int tiger_machine = 2131297225;

        public static final int tigeriv = 2131297226;

        public static final int title_text = 2131297227;

        public static final int tl_message = 2131297228;

        public static final int today = 2131297229;

        public static final int toolbar_back = 2131297230;

        public static final int toolbar_submit = 2131297231;

        public static final int total = 2131297232;

        public static final int total_count = 2131297233;

        public static final int tv_app_version = 2131297234;

        public static final int tv_content = 2131297235;

        public static final int tv_count = 2131297236;

        public static final int tv_page_title = 2131297237;

        public static final int tv_protocol = 2131297238;

        public static final int tv_send_code = 2131297239;

        public static final int tv_summary = 2131297240;

        public static final int tv_timer1 = 2131297241;

        public static final int tv_title_text = 2131297242;

        public static final int tv_toolbar = 2131297243;

        public static final int tv_verification_key = 2131297244;

        public static final int user_avatar = 2131297245;

        public static final int verify_code_editText = 2131297246;

        public static final int vertical_divider_1 = 2131297247;

        public static final int vertical_divider_2 = 2131297248;

        public static final int vote_btn = 2131297249;

        public static final int vote_detail_progress = 2131297250;

        public static final int vote_list_avatar = 2131297251;

        public static final int vote_list_detail = 2131297252;

        public static final int vote_list_images = 2131297253;

        public static final int vote_list_option = 2131297254;

        public static final int vote_list_submit = 2131297255;

        public static final int vote_list_time = 2131297256;

        public static final int vote_list_title = 2131297257;

        public static final int vote_option_1 = 2131297258;

        public static final int vote_option_2 = 2131297259;

        public static final int vote_option_3 = 2131297260;

        public static final int vote_option_4 = 2131297261;

        public static final int vote_result_icon = 2131297262;

        public static final int vote_title_text = 2131297263;

        public static final int vp_message = 2131297264;

        public static final int wheel1 = 2131297265;

        public static final int wheel2 = 2131297266;

        public static final int wheel3 = 2131297267;

        public static final int wheel_three = 2131297268;

        public static final int wheelsurfv = 2131297269;
    }

    public static final class array {

        public static final int picker_roulette_colors = 2130903040;
    }

    public static final class attr {

        public static final int progressText = 2130771968;

        public static final int progressTextColor = 2130771969;

        public static final int progressTextSize = 2130771970;
    }

    public static final class color {

        public static final int black = 2131099648;

        public static final int colorEditText = 2131099649;

        public static final int colorPrimary = 2131099650;

        public static final int colorTextNormal = 2131099651;

        public static final int countdown_text = 2131099762;

        public static final int dark_grey = 2131099652;

        public static final int dialog_color = 2131099653;

        public static final int lightGray = 2131099654;

        public static final int link_background = 2131099679;

        public static final int orange = 2131099655;

        public static final int red = 2131099656;

        public static final int smssdk_black = 2131099657;

        public static final int transparent = 2131099658;
    }

    public static final class drawable {

        public static final int abs_js_arrow_right = 2131230720;

        public static final int arrow_right_black = 2131230721;

        public static final int btn_background2 = 2131230722;

        public static final int btn_background_have_submit = 2131230723;

        public static final int circle_button_gray = 2131230724;

        public static final int circle_button_orange = 2131230725;

        public static final int circle_shape_large_checked = 2131230726;

        public static final int circle_shape_large_normal = 2131230727;

        public static final int default_avatar = 2131230728;

        public static final int done = 2131230729;

        public static final int error = 2131230730;

        public static final int female2 = 2131230731;

        public static final int guide0 = 2131230732;

        public static final int guide1 = 2131230733;

        public static final int guide2 = 2131230734;

        public static final int ic_dialog_trash = 2131230735;

        public static final int ic_female = 2131230736;

        public static final int ic_female_checked = 2131230737;

        public static final int ic_female_unchecked = 2131230738;

        public static final int ic_male = 2131230739;

        public static final int ic_male_checked = 2131230740;

        public static final int ic_male_unchecked = 2131230741;

        public static final int ic_sentiment_very_satisfied_white_24dp = 2131230742;

        public static final int icon_medal_top0 = 2131230743;

        public static final int icon_medal_top1 = 2131230744;

        public static final int icon_medal_top2 = 2131230745;

        public static final int male2 = 2131230746;

        public static final int option_item_filled = 2131230747;

        public static final int page_indicator_focused = 2131230748;

        public static final int page_indicator_unfocused = 2131230749;

        public static final int shape_head_ranking = 2131230750;

        public static final int skeleton_medium_square = 2131230751;

        public static final int submit = 2131230752;

        public static final int submit_button_bg = 2131230753;

        public static final int tiger_animation = 2131230754;

        public static final int zoom_image = 2131230755;
    }

    public static final class layout {

        public static final int activity_main = 2131492919;

        public static final int acticity_user_service = 2131492864;

        public static final int activity_about_us = 2131492865;

        public static final int activity_bind_phone = 2131492866;

        public static final int activity_create_decision = 2131492867;

        public static final int activity_draw = 2131492868;

        public static final int activity_login = 2131492869;

        public static final int activity_message = 2131492870;

        public static final int activity_opinion_feedback = 2131492871;

        public static final int activity_privacy_policy = 2131492872;

        public static final int activity_profile = 2131492873;

        public static final int activity_publish = 2131492874;

        public static final int activity_rank_page = 2131492875;

        public static final int activity_register = 2131492909;

        public static final int activity_reset_password = 2131492876;

        public static final int activity_setting_page = 2131492877;

        public static final int activity_tigermachine = 2131492878;

        public static final int activity_unregister = 2131492879;

        public static final int activity_user_info = 2131492880;

        public static final int activity_vote_detail = 2131492881;

        public static final int activity_vote_detail_guide = 2131492882;

        public static final int card_adapter2 = 2131492883;

        public static final int card_adapter3 = 2131492884;

        public static final int card_adapter4 = 2131492885;

        public static final int custom_tab = 2131492886;

        public static final int dialog_agreement = 2131492941;

        public static final int dialog_confirm = 2131492887;

        public static final int dialog_decide = 2131492888;

        public static final int dialog_picker_avatar = 2131492889;

        public static final int draw_list_item = 2131492890;

        public static final int edit_activity = 2131492891;

        public static final int fragment_alert_dialog = 2131492892;

        public static final int fragment_sys_message = 2131492893;

        public static final int fragment_tiger_machine = 2131492894;

        public static final int fragment_vote_card = 2131492895;

        public static final int fragment_vote_message = 2131492896;

        public static final int grid_image = 2131492897;

        public static final int guide_activity = 2131492898;

        public static final int history_decision_activity = 2131492899;

        public static final int history_item = 2131492900;

        public static final int image_recycle_item = 2131492901;

        public static final int item_feed = 2131492902;

        public static final int item_publish_option = 2131492903;

        public static final int item_publish_photo = 2131492904;

        public static final int item_recycler_image = 2131492905;

        public static final int item_sys_message = 2131492906;

        public static final int item_template = 2131492907;

        public static final int item_vote_image = 2131492908;

        public static final int item_wheel_text = 2131492910;

        public static final int layout_avatar_dialog = 2131492911;

        public static final int layout_rank_item = 2131492912;

        public static final int option_item = 2131492913;

        public static final int photovote_finish_listitem = 2131492914;

        public static final int toast = 2131492915;

        public static final int view_guide_tiger = 2131492916;

        public static final int vote_card = 2131492917;

        public static final int wheel_normal_new = 2131492918;
    }

    public static final class mipmap {

        public static final int daily_select_backgroud = 2131558400;

        public static final int emptycat_ill_nothing = 2131558401;

        public static final int icon_decide = 2131558402;

        public static final int no_feed = 2131558403;

        public static final int puppy_avatar = 2131558404;

        public static final int rank_one = 2131558405;

        public static final int rank_three = 2131558406;

        public static final int rank_two = 2131558407;

        public static final int skeleton_square = 2131558408;
    }

    public static final class string {

        public static final int api_base_url = 2131755008;
    }

    public static final class style {

        public static final int Animation_Bottom_Rising = 2131820544;

        public static final int General_Dialog = 2131820545;

        public static final int picker_dialog = 2131820546;

        public static final int picker_view_slide_anim = 2131820547;
    }

    public static final class styleable {

        public static final int[] TextProgressBar = { attr.progressText, attr.progressTextColor, attr.progressTextSize };
    }
}
