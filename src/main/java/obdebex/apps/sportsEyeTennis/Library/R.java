package obdebex.apps.sportsEyeTennis.Library;

public final class R {
    public static final class array {
        public static final int FilterTags=0x7f050000;
        public static final int RefreshDurationOptions=0x7f050003;
        public static final int RefreshDurationOptionsValues=0x7f050004;
        public static final int Sports=0x7f050002;
        public static final int availableTabs=0x7f050001;
        public static final int tennisBlogsSources_Names=0x7f050007;
        public static final int tennisBlogsSources_Values=0x7f050008;
        public static final int tennisDrawsSources_Names=0x7f050011;
        public static final int tennisDrawsSources_Values=0x7f050012;
        public static final int tennisNewsSources_Names=0x7f050005;
        public static final int tennisNewsSources_Values=0x7f050006;
        public static final int tennisPlayersSources_Names=0x7f050009;
        public static final int tennisPlayersSources_Values=0x7f05000a;
        public static final int tennisScheduleSources_Names=0x7f05000f;
        public static final int tennisScheduleSources_Values=0x7f050010;
        public static final int tennisScoresSources_Names=0x7f05000d;
        public static final int tennisScoresSources_Values=0x7f05000e;
        public static final int tennisTwitterSources_Names=0x7f05000b;
        public static final int tennisTwitterSources_Values=0x7f05000c;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class color {
        public static final int background1=0x7f060005;
        public static final int background2=0x7f060006;
        public static final int background3=0x7f060007;
        public static final int foreground1=0x7f060003;
        public static final int foreground2=0x7f060004;
        public static final int pinned_header_background=0x7f06000a;
        public static final int read_item_color=0x7f06000b;
        public static final int selectedTab=0x7f06000c;
        public static final int session_foreground_past=0x7f060009;
        public static final int title_background=0x7f060000;
        public static final int title_separator=0x7f060008;
        public static final int title_text=0x7f060001;
        public static final int title_text_alt=0x7f060002;
        public static final int unselectedTab=0x7f06000d;
    }
    public static final class dimen {
        public static final int colorstrip_height=0x7f070000;
        public static final int now_playing_height=0x7f070002;
        public static final int text_size_large=0x7f070005;
        public static final int text_size_medium=0x7f070004;
        public static final int text_size_small=0x7f070003;
        public static final int title_height=0x7f070001;
    }
    public static final class drawable {
        public static final int aaicon=0x7f020000;
        public static final int actionbar_background_gradient=0x7f020001;
        public static final int btn_bg_pressed=0x7f020002;
        public static final int btn_bg_selected=0x7f020003;
        public static final int dashboard_about_selector=0x7f020004;
        public static final int dashboard_blogs_selector=0x7f020005;
        public static final int dashboard_button_about=0x7f020006;
        public static final int dashboard_button_about_disabled=0x7f020007;
        public static final int dashboard_button_about_pressed=0x7f020008;
        public static final int dashboard_button_about_selected=0x7f020009;
        public static final int dashboard_button_blogs=0x7f02000a;
        public static final int dashboard_button_blogs_disabled=0x7f02000b;
        public static final int dashboard_button_blogs_pressed=0x7f02000c;
        public static final int dashboard_button_blogs_selected=0x7f02000d;
        public static final int dashboard_button_draws=0x7f02000e;
        public static final int dashboard_button_draws_disabled=0x7f02000f;
        public static final int dashboard_button_draws_pressed=0x7f020010;
        public static final int dashboard_button_draws_selected=0x7f020011;
        public static final int dashboard_button_news=0x7f020012;
        public static final int dashboard_button_news_disabled=0x7f020013;
        public static final int dashboard_button_news_pressed=0x7f020014;
        public static final int dashboard_button_news_selected=0x7f020015;
        public static final int dashboard_button_players=0x7f020016;
        public static final int dashboard_button_players_disabled=0x7f020017;
        public static final int dashboard_button_players_pressed=0x7f020018;
        public static final int dashboard_button_players_selected=0x7f020019;
        public static final int dashboard_button_schedule=0x7f02001a;
        public static final int dashboard_button_schedule_disabled=0x7f02001b;
        public static final int dashboard_button_schedule_pressed=0x7f02001c;
        public static final int dashboard_button_schedule_selected=0x7f02001d;
        public static final int dashboard_button_scores=0x7f02001e;
        public static final int dashboard_button_scores_disabled=0x7f02001f;
        public static final int dashboard_button_scores_pressed=0x7f020020;
        public static final int dashboard_button_scores_selected=0x7f020021;
        public static final int dashboard_button_twitter=0x7f020022;
        public static final int dashboard_button_twitter_disabled=0x7f020023;
        public static final int dashboard_button_twitter_pressed=0x7f020024;
        public static final int dashboard_button_twitter_selected=0x7f020025;
        public static final int dashboard_draws_selector=0x7f020026;
        public static final int dashboard_news_selector=0x7f020027;
        public static final int dashboard_players_selector=0x7f020028;
        public static final int dashboard_schedule_selector=0x7f020029;
        public static final int dashboard_scores_selector=0x7f02002a;
        public static final int dashboard_twitter_selector=0x7f02002b;
        public static final int facebook=0x7f02002c;
        public static final int footer=0x7f02002d;
        public static final int help_screen=0x7f02002e;
        public static final int ic_menu_home=0x7f02002f;
        public static final int ic_title_goback=0x7f020030;
        public static final int ic_title_help=0x7f020031;
        public static final int ic_title_home=0x7f020032;
        public static final int ic_title_refresh=0x7f020033;
        public static final int ic_title_settings=0x7f020034;
        public static final int ic_title_share=0x7f020035;
        public static final int ic_title_sort=0x7f020036;
        public static final int ic_title_sources=0x7f020037;
        public static final int ic_track=0x7f020038;
        public static final int ic_track_border=0x7f020039;
        public static final int ic_track_color_target=0x7f02003a;
        public static final int icon=0x7f02003b;
        public static final int listbackground=0x7f02003c;
        public static final int refresh_blue=0x7f02003d;
        public static final int share=0x7f02003e;
        public static final int share_background_gradient=0x7f02003f;
        public static final int splash=0x7f020040;
        public static final int tennis_button=0x7f020041;
        public static final int title_button=0x7f020042;
        public static final int title_logo=0x7f020043;
        public static final int title_logo_default=0x7f020044;
        public static final int title_logo_pressed=0x7f020045;
        public static final int title_logo_selected=0x7f020046;
        public static final int twitter=0x7f020047;
        public static final int widget_bg=0x7f020048;
    }
    public static final class id {
        public static final int AbsoluteLayout01=0x7f080023;
        public static final int HorizontalScrollView01=0x7f080015;
        public static final int LinearLayout01=0x7f080014;
        public static final int LinearLayout02=0x7f080016;
        public static final int adwhirl_layout=0x7f08001a;
        public static final int allShare=0x7f080022;
        public static final int blocks_now=0x7f080007;
        public static final int blocks_ruler=0x7f080006;
        public static final int btnAbout=0x7f080012;
        public static final int btnBlogs=0x7f08000c;
        public static final int btnDraws=0x7f080011;
        public static final int btnNews=0x7f08000b;
        public static final int btnPlayers=0x7f08000e;
        public static final int btnSchedule=0x7f08000f;
        public static final int btnScores=0x7f080010;
        public static final int btnTwitter=0x7f08000d;
        public static final int btn_title_home=0x7f080017;
        public static final int btn_title_refresh=0x7f080019;
        public static final int btn_title_settings=0x7f08000a;
        public static final int dialog_discard_confirm=0x7f080003;
        public static final int dialog_moderator=0x7f080004;
        public static final int dialog_wave=0x7f080005;
        public static final int facebookShare=0x7f080020;
        public static final int feedList=0x7f08001b;
        public static final int footer=0x7f080013;
        public static final int home_root=0x7f080008;
        public static final int newsView=0x7f080028;
        public static final int postMetaData=0x7f08001f;
        public static final int postSummary=0x7f08001e;
        public static final int postTitle=0x7f08001d;
        public static final int scoreView=0x7f08001c;
        public static final int title_container=0x7f080000;
        public static final int title_logo=0x7f080001;
        public static final int title_refresh_progress=0x7f080009;
        public static final int title_text=0x7f080002;
        public static final int twitterShare=0x7f080021;
        public static final int twitterView=0x7f080027;
        public static final int txtTitleBar=0x7f080018;
        public static final int widget_image=0x7f080024;
        public static final int widget_postMetaData=0x7f080026;
        public static final int widget_postSummary=0x7f080025;
    }
    public static final class layout {
        public static final int dashboard=0x7f030000;
        public static final int dummy=0x7f030001;
        public static final int help_screen=0x7f030002;
        public static final int list_layout=0x7f030003;
        public static final int listview_item=0x7f030004;
        public static final int splash=0x7f030005;
        public static final int sportseye_widget=0x7f030006;
        public static final int twitter_screen=0x7f030007;
        public static final int view_news=0x7f030008;
    }
    public static final class string {
        public static final int app_name=0x7f090000;
        public static final int app_version_name=0x7f090002;
        public static final int dashboard_about=0x7f09000a;
        public static final int dashboard_blogs=0x7f090004;
        public static final int dashboard_draws=0x7f090007;
        public static final int dashboard_news=0x7f090003;
        public static final int dashboard_players=0x7f090006;
        public static final int dashboard_schedule=0x7f090005;
        public static final int dashboard_scores=0x7f090008;
        public static final int dashboard_twitter=0x7f090009;
        public static final int desc=0x7f090015;
        public static final int description_help=0x7f090010;
        public static final int description_home=0x7f09000c;
        public static final int description_logo=0x7f09000b;
        public static final int description_refresh=0x7f09000e;
        public static final int description_search=0x7f09000d;
        public static final int description_settings=0x7f09000f;
        public static final int description_share=0x7f090013;
        public static final int description_sort=0x7f090011;
        public static final int description_sources=0x7f090012;
        public static final int enable_sport=0x7f09001a;
        public static final int enable_summary=0x7f09001b;
        public static final int enable_tennis_key=0x7f09002e;
        public static final int getmore=0x7f090014;
        public static final int helpText=0x7f090017;
        public static final int package_name=0x7f090001;
        public static final int preference_feed_settings=0x7f090018;
        public static final int preference_heading=0x7f090019;
        public static final int sports_blog_selection_dialoag_summary=0x7f090021;
        public static final int sports_blog_selection_dialoag_title=0x7f090020;
        public static final int sports_draws_summary=0x7f09002b;
        public static final int sports_draws_title=0x7f09002a;
        public static final int sports_live_scores_summary=0x7f090027;
        public static final int sports_live_scores_title=0x7f090026;
        public static final int sports_news_selection_dialoag_summary=0x7f09001f;
        public static final int sports_news_selection_dialoag_title=0x7f09001e;
        public static final int sports_news_selection_summary=0x7f09001d;
        public static final int sports_news_selection_title=0x7f09001c;
        public static final int sports_player_selection_dialoag_summary=0x7f090023;
        public static final int sports_player_selection_dialoag_title=0x7f090022;
        public static final int sports_schedule_summary=0x7f090029;
        public static final int sports_schedule_title=0x7f090028;
        public static final int sports_twitter_selection_dialoag_summary=0x7f090025;
        public static final int sports_twitter_selection_dialoag_title=0x7f090024;
        public static final int tennis_blog_key=0x7f090030;
        public static final int tennis_draws=0x7f090038;
        public static final int tennis_draws_key=0x7f090035;
        public static final int tennis_heading=0x7f09002c;
        public static final int tennis_key=0x7f09002d;
        public static final int tennis_newssources_key=0x7f09002f;
        public static final int tennis_player_key=0x7f090031;
        public static final int tennis_schedule=0x7f090037;
        public static final int tennis_schedule_key=0x7f090034;
        public static final int tennis_scores=0x7f090036;
        public static final int tennis_scores_key=0x7f090033;
        public static final int tennis_twitter_key=0x7f090032;
        public static final int welcome_message=0x7f090016;
    }
    public static final class style {
        public static final int HomeButton=0x7f0a0002;
        public static final int ListTexts=0x7f0a000a;
        public static final int ListTexts_Heading=0x7f0a000b;
        public static final int ListTexts_MetaData=0x7f0a000d;
        public static final int ListTexts_Summary=0x7f0a000c;
        public static final int Theme=0x7f0a0000;
        public static final int Theme_SportsEye=0x7f0a0001;
        public static final int TitleBar=0x7f0a0003;
        public static final int TitleBarAction=0x7f0a0004;
        public static final int TitleBarLogo=0x7f0a0007;
        public static final int TitleBarProgressIndicator=0x7f0a0005;
        public static final int TitleBarSeparator=0x7f0a0006;
        public static final int TitleBarSpring=0x7f0a0008;
        public static final int TitleBarText=0x7f0a0009;
    }
    public static final class styleable {
        public static final int[] GalleryTheme=new int[]{
            16842828
        };
        public static final int GalleryTheme_android_galleryItemBackground=0;
        public static final int[] com_admob_android_ads_AdView=new int[]{
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
    }
    public static final class xml {
        public static final int prefrences_all=0x7f040000;
        public static final int prefrences_blogs=0x7f040001;
        public static final int prefrences_draws=0x7f040002;
        public static final int prefrences_news=0x7f040003;
        public static final int prefrences_players=0x7f040004;
        public static final int prefrences_schedule=0x7f040005;
        public static final int prefrences_scores=0x7f040006;
        public static final int prefrences_twitter=0x7f040007;
        public static final int sportseye_widget_info=0x7f040008;
    }
}
