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
    }
}
