package com.seldatro.english.learn;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static final int paywall_features = 0x7f030000;
  }

  public static final class color {
    private color() {}

    public static final int black = 0x7f060021;
    public static final int colorAccent = 0x7f060032;
    public static final int colorPrimary = 0x7f060033;
    public static final int dark_green = 0x7f06003f;
    public static final int error = 0x7f06006a;
    public static final int icon_background = 0x7f060071;
    public static final int input_background = 0x7f060072;
    public static final int message_recv_bg = 0x7f0602ab;
    public static final int message_sent_bg = 0x7f0602ac;
    public static final int orange = 0x7f0602e6;
    public static final int primary = 0x7f0602e8;
    public static final int primary_dark = 0x7f0602e9;
    public static final int primary_text = 0x7f0602ee;
    public static final int purple_200 = 0x7f0602f3;
    public static final int purple_500 = 0x7f0602f4;
    public static final int purple_700 = 0x7f0602f5;
    public static final int received_message_background = 0x7f0602f6;
    public static final int secondary_text = 0x7f0602f9;
    public static final int teal_200 = 0x7f060304;
    public static final int teal_700 = 0x7f060305;
    public static final int white = 0x7f060308;
  }

  public static final class dimen {
    private dimen() {}

    public static final int fab_margin = 0x7f070092;
  }

  public static final class drawable {
    private drawable() {}

    public static final int arrow_right_square_svgrepo_com = 0x7f080079;
    public static final int background_button_rounded = 0x7f08007c;
    public static final int background_chat_avatar = 0x7f08007d;
    public static final int background_chat_input = 0x7f08007e;
    public static final int background_content_top = 0x7f08007f;
    public static final int background_grammar_text = 0x7f080080;
    public static final int background_input = 0x7f080081;
    public static final int background_received_message = 0x7f080082;
    public static final int background_received_message2 = 0x7f080083;
    public static final int background_sent_message = 0x7f080084;
    public static final int background_translate_text = 0x7f080085;
    public static final int baseline_arrow_back = 0x7f080086;
    public static final int baseline_arrow_back_ios = 0x7f080087;
    public static final int baseline_arrow_back_ios_24 = 0x7f080088;
    public static final int baseline_chat = 0x7f080089;
    public static final int baseline_done_24 = 0x7f08008a;
    public static final int baseline_g_translate_24 = 0x7f08008b;
    public static final int baseline_home = 0x7f08008c;
    public static final int baseline_navigate_next = 0x7f08008d;
    public static final int baseline_settings_24 = 0x7f08008e;
    public static final int bee = 0x7f08008f;
    public static final int bg = 0x7f080090;
    public static final int bg_radio = 0x7f080091;
    public static final int book_open_svgrepo_com = 0x7f080092;
    public static final int books = 0x7f080093;
    public static final int border = 0x7f080094;
    public static final int border_bot = 0x7f080095;
    public static final int border_user = 0x7f080096;
    public static final int brain_illustration_12_svgrepo_com = 0x7f080097;
    public static final int cb_selector_sound = 0x7f0800a0;
    public static final int chat = 0x7f0800a1;
    public static final int chat_svgrepo_com = 0x7f0800a2;
    public static final int circle = 0x7f0800a3;
    public static final int clothing = 0x7f0800a4;
    public static final int cooking = 0x7f0800b8;
    public static final int cultures = 0x7f0800b9;
    public static final int daire = 0x7f0800ba;
    public static final int directions = 0x7f0800c0;
    public static final int dreams = 0x7f0800c1;
    public static final int emotions = 0x7f0800c2;
    public static final int family = 0x7f0800c3;
    public static final int food = 0x7f0800c4;
    public static final int geri2 = 0x7f0800c5;
    public static final int geri3 = 0x7f0800c6;
    public static final int gift_svgrepo_com = 0x7f0800c7;
    public static final int goals = 0x7f0800c8;
    public static final int gradient_bg = 0x7f0800cb;
    public static final int history_svgrepo_com = 0x7f0800cc;
    public static final int hobbies = 0x7f0800cd;
    public static final int holidays = 0x7f0800ce;
    public static final int ic_baseline_calendar_today_24 = 0x7f0800d1;
    public static final int ic_baseline_info_24 = 0x7f0800d2;
    public static final int ic_circle = 0x7f0800d3;
    public static final int ic_close = 0x7f0800d6;
    public static final int ic_content_copy = 0x7f0800d7;
    public static final int ic_round_mic = 0x7f0800e0;
    public static final int ic_round_person = 0x7f0800e1;
    public static final int ic_round_send = 0x7f0800e2;
    public static final int ic_settings = 0x7f0800e4;
    public static final int ic_volume_off = 0x7f0800e5;
    public static final int ic_volume_up = 0x7f0800e6;
    public static final int jobs = 0x7f0800e7;
    public static final int love = 0x7f0800e8;
    public static final int main_bg = 0x7f0800f4;
    public static final int movies = 0x7f0800ff;
    public static final int music = 0x7f080125;
    public static final int mute = 0x7f080126;
    public static final int plans = 0x7f080134;
    public static final int prize = 0x7f080136;
    public static final int rect_border = 0x7f080137;
    public static final int remove_minus_circle_svgrepo_com = 0x7f080138;
    public static final int routines = 0x7f080139;
    public static final int school = 0x7f08013a;
    public static final int seasons = 0x7f08013b;
    public static final int sending_anim_backgound = 0x7f08013c;
    public static final int shopping = 0x7f08013d;
    public static final int sports = 0x7f08013e;
    public static final int telegram = 0x7f08013f;
    public static final int time = 0x7f080141;
    public static final int transportation = 0x7f080144;
    public static final int travel = 0x7f080145;

    public static final int volume = 0x7f080146;
    public static final int weather = 0x7f080147;
    public static final int whatsapp = 0x7f080148;
  }

  public static final class font {
    private font() {}

    public static final int baloo = 0x7f090000;
    public static final int code_pro_lc = 0x7f090001;
    public static final int roboto_light = 0x7f090002;
  }

  public static final class id {
    private id() {}

    public static final int action_settings = 0x7f0a0043;
    public static final int botName = 0x7f0a0061;
    public static final int btnBackHome = 0x7f0a006c;
    public static final int btnGoToGeneralPractice = 0x7f0a006d;
    public static final int btnMarket = 0x7f0a006e;
    public static final int btnMarketContainer = 0x7f0a006f;
    public static final int btnSettGoPaywall = 0x7f0a0070;
    public static final int buttonBuy = 0x7f0a0071;
    public static final int buttonClosePaywall = 0x7f0a0072;
    public static final int buttonRestore = 0x7f0a0074;
    public static final int cbSpeakImg = 0x7f0a0079;
    public static final int chatRecyclerView = 0x7f0a0082;
    public static final int copyAnswer = 0x7f0a0096;
    public static final int cvSettingsLanguage = 0x7f0a009e;
    public static final int dot1 = 0x7f0a00b4;
    public static final int dot2 = 0x7f0a00b5;
    public static final int dot3 = 0x7f0a00b6;
    public static final int dot4 = 0x7f0a00b7;
    public static final int editTextChatBox = 0x7f0a00c6;
    public static final int fragmentContainerView = 0x7f0a00df;
    public static final int freeTrialContainer = 0x7f0a00e1;
    public static final int freeTrialText = 0x7f0a00e2;
    public static final int goTelegram = 0x7f0a00e7;
    public static final int goWhatsapp = 0x7f0a00e8;
    public static final int image = 0x7f0a00fc;
    public static final int infoText = 0x7f0a0101;
    public static final int ivPaywallItem = 0x7f0a0106;
    public static final int ivSettingsBack = 0x7f0a0107;
    public static final int ivSettingsBtn = 0x7f0a0108;
    public static final int ivSupportBtn = 0x7f0a0109;
    public static final int ivTopicCard = 0x7f0a010a;
    public static final int layoutSend = 0x7f0a010f;
    public static final int layoutSpeak = 0x7f0a0110;
    public static final int linearLayout = 0x7f0a0118;
    public static final int linearLayout2 = 0x7f0a0119;
    public static final int llBotLevel = 0x7f0a011c;
    public static final int main = 0x7f0a0120;
    public static final int msgBox = 0x7f0a0144;
    public static final int pack1 = 0x7f0a0175;
    public static final int pack2 = 0x7f0a0176;
    public static final int pack3 = 0x7f0a0177;
    public static final int pageIcon = 0x7f0a0179;
    public static final int pbBtnInfo = 0x7f0a0182;
    public static final int pbRestoring = 0x7f0a0183;
    public static final int pbTopic = 0x7f0a0184;
    public static final int pbTranslating = 0x7f0a0185;
    public static final int progressBar = 0x7f0a018f;
    public static final int restoreView = 0x7f0a0196;
    public static final int rgProducts = 0x7f0a0198;
    public static final int rvFeatures = 0x7f0a01a0;
    public static final int sending_anim = 0x7f0a01c8;
    public static final int settignsGoPaywallContainer = 0x7f0a01c9;
    public static final int switchGrammarFix = 0x7f0a01f1;
    public static final int textContent = 0x7f0a0203;
    public static final int toolbar = 0x7f0a0217;
    public static final int topicCard1 = 0x7f0a021a;
    public static final int topicCard2 = 0x7f0a021b;
    public static final int topicCard3 = 0x7f0a021c;
    public static final int topicList = 0x7f0a021d;
    public static final int translateAnswer = 0x7f0a0226;
    public static final int tvBuy = 0x7f0a0228;
    public static final int tvGrammar = 0x7f0a0229;
    public static final int tvPaywallBanner = 0x7f0a022a;
    public static final int tvPaywallItem = 0x7f0a022b;
    public static final int tvProgress = 0x7f0a022c;
    public static final int tvSettingsLanguage = 0x7f0a022d;
    public static final int tvSettingsLevel = 0x7f0a022e;
    public static final int tvSubscribed = 0x7f0a022f;
    public static final int tvTopicCard = 0x7f0a0230;
    public static final int tvTopicCardProgress = 0x7f0a0231;
    public static final int tvTranslate = 0x7f0a0232;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main = 0x7f0d001c;
    public static final int content_main = 0x7f0d0020;
    public static final int dialog_support = 0x7f0d0031;
    public static final int fragment_chat = 0x7f0d0033;
    public static final int fragment_home = 0x7f0d0034;
    public static final int fragment_language_selection = 0x7f0d0035;
    public static final int fragment_paywall = 0x7f0d0036;
    public static final int fragment_settings = 0x7f0d0037;
    public static final int item_container_received_message = 0x7f0d0039;
    public static final int item_container_sent_message = 0x7f0d003a;
    public static final int paywall_feature_item = 0x7f0d0074;
    public static final int topic_box = 0x7f0d0089;
    public static final int topics_row = 0x7f0d008a;
  }

  public static final class menu {
    private menu() {}

    public static final int menu_main = 0x7f0f0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f100000;
  }

  public static final class string {
    private string() {}

    public static final int action_settings = 0x7f13001b;
    public static final int annually_btn = 0x7f13001d;
    public static final int annually_btn_placeholder = 0x7f13001e;
    public static final int app_name = 0x7f13001f;
    public static final int be_premium = 0x7f130021;
    public static final int cb_grammar = 0x7f130028;
    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f13002d;
    public static final int copied_text = 0x7f130040;
    public static final int debug_url = 0x7f130043;
    public static final int default_web_client_id = 0x7f130044;
    public static final int dialog_cancel = 0x7f130045;
    public static final int dialog_language = 0x7f130046;
    public static final int dialog_no = 0x7f130047;
    public static final int dialog_ok = 0x7f130048;
    public static final int dialog_yes = 0x7f130049;
    public static final int error_internet = 0x7f13004c;
    public static final int error_occured = 0x7f13004d;
    public static final int facebook_app_id = 0x7f130052;
    public static final int facebook_client_token = 0x7f130053;
    public static final int fb_login_protocol_scheme = 0x7f130057;
    public static final int features = 0x7f130059;
    public static final int first_fragment_label = 0x7f13005a;
    public static final int free_trial_default_text = 0x7f13005b;
    public static final int gcm_defaultSenderId = 0x7f13005c;
    public static final int go_general_chat = 0x7f13005d;
    public static final int google_api_key = 0x7f13005e;
    public static final int google_app_id = 0x7f13005f;
    public static final int google_crash_reporting_api_key = 0x7f130060;
    public static final int google_storage_bucket = 0x7f130061;
    public static final int hello_blank_fragment = 0x7f130062;
    public static final int hello_first_fragment = 0x7f130063;
    public static final int hello_msg = 0x7f130064;
    public static final int hello_second_fragment = 0x7f130065;
    public static final int inter_real = 0x7f130068;
    public static final int inter_test = 0x7f130069;
    public static final int lang_default = 0x7f13006b;
    public static final int language_current = 0x7f13006c;
    public static final int level_name_0 = 0x7f13006d;
    public static final int level_name_1 = 0x7f13006e;
    public static final int level_name_2 = 0x7f13006f;
    public static final int level_name_3 = 0x7f130070;
    public static final int level_text = 0x7f130071;
    public static final int monthly_btn = 0x7f130097;
    public static final int monthly_btn_placeholder = 0x7f130098;
    public static final int next = 0x7f1300da;
    public static final int paywall_banner = 0x7f1300eb;
    public static final int paywall_title = 0x7f1300ec;
    public static final int premium_only = 0x7f1300ee;
    public static final int previous = 0x7f1300ef;
    public static final int progress_info_title = 0x7f1300f0;
    public static final int project_id = 0x7f1300f1;
    public static final int purchase = 0x7f1300f2;
    public static final int purchase_info = 0x7f1300f3;
    public static final int release_url = 0x7f1300f4;
    public static final int restore = 0x7f1300f5;
    public static final int second_fragment_label = 0x7f130101;
    public static final int settings_title = 0x7f130102;
    public static final int speaker_off = 0x7f130105;
    public static final int speaker_on = 0x7f130106;
    public static final int speech_prompt = 0x7f130107;
    public static final int start_free = 0x7f130108;
    public static final int subscribed = 0x7f13010a;
    public static final int support_msg = 0x7f13010c;
    public static final int support_title = 0x7f13010d;
    public static final int toast_copied = 0x7f13010e;
    public static final int topic_msg_1 = 0x7f13010f;
    public static final int type_a_message = 0x7f130110;
  }

  public static final class style {
    private style() {}

    public static final int CircularDeterminateProgressBar = 0x7f14011d;
    public static final int Theme_MyApplication = 0x7f14028a;
    public static final int Theme_MyApplication_AppBarOverlay = 0x7f14028b;
    public static final int Theme_MyApplication_NoActionBar = 0x7f14028c;
    public static final int Theme_MyApplication_PopupOverlay = 0x7f14028d;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f160001;
    public static final int data_extraction_rules = 0x7f160002;
    public static final int network_security_config = 0x7f160004;
    public static final int remote_config_defaults = 0x7f160005;
  }
}
