package com.evvito.house_building_mod;

public final class R {
    private R() {}
    public static final class id {
        private id() {}
        public static final int extraView9 = 2131230979;
        public static final int extraView8 = 2131230965;
        public static final int menuItemWebsite = 2131230938;
        public static final int extraView10 = 2131230998;
        public static final int extraView11 = 2131231094;
        public static final int extraView12 = 2131231123;
        public static final int extraView13 = 2131231241;
        public static final int imageButton2 = 2131231018;
        public static final int imageButton1 = 2131231041;
        public static final int extraView1 = 2131230729;
        public static final int button2 = 2131230730;
        public static final int imageButton5 = 2131230731;
        public static final int contentLayoutId = 2131230732;
        public static final int button5 = 2131230733;
        public static final int menuItemPrivacy = 2131230734;
        public static final int label3 = 2131231155;
        public static final int TextView12 = 2131230750;
        public static final int TextView14 = 2131230751;
        public static final int TextView22 = 2131230752;
        public static final int imageView6 = 2131230986;
        public static final int extraView2 = 2131230737;
        public static final int label4 = 2131230738;
        public static final int imageButton3 = 2131230739;
        public static final int imageView4 = 2131230984;
        public static final int imageView3 = 2131230983;
        public static final int label5 = 2131231118;
        public static final int label1 = 2131231273;
        public static final int tableRow1 = 2131231194;
        public static final int label2 = 2131230740;
        public static final int menuItemConsent = 2131230726;
        public static final int imageButton6 = 2131231117;
        public static final int TextView32 = 2131230754;
        public static final int TextView34 = 2131230755;
        public static final int TextView42 = 2131230756;
        public static final int TextView44 = 2131230757;
        public static final int button1 = 2131230972;
        public static final int tableLayout1 = 2131231193;
        public static final int tableRow2 = 2131231195;
        public static final int bannerAdView = 2131230838;
        public static final int linInf2 = 2131231008;
        public static final int linInf3 = 2131231009;
        public static final int TextView52 = 2131230758;
        public static final int TextView54 = 2131230759;
        public static final int linInf6 = 2131231012;
        public static final int TextView64 = 2131230761;
        public static final int label6 = 2131230844;
        public static final int linInf1 = 2131231007;
        public static final int linInf4 = 2131231010;
        public static final int TextView62 = 2131230760;
        public static final int linInf5 = 2131231011;
        public static final int TextView24 = 2131230753;
        public static final int imageView2 = 2131230982;
        public static final int extraView3 = 2131230747;
        public static final int imageView1 = 2131230981;
        public static final int button4 = 2131230727;
        public static final int extraView7 = 2131230955;
        public static final int button6 = 2131230721;
        public static final int extraView4 = 2131230762;
        public static final int tableRow5 = 2131231198;
        public static final int tableRow6 = 2131231199;
        public static final int tableRow4 = 2131231197;
        public static final int imageView5 = 2131230985;
        public static final int imageButton4 = 2131230746;
        public static final int tableRow3 = 2131231196;
        public static final int extraView5 = 2131230891;
        public static final int loadingLayoutId = 2131231256;
        public static final int button3 = 2131230724;
        public static final int extraView6 = 2131230954;
        public static final int previewImage = 2131231274;
        public static final int progressBar = 2131231275;
        public static final int progressText = 2131231276;
        public static final int startButton = 2131231277;
        public static final int loadButton = 2131231278;
        public static final int continueButton = 2131231279;
        public static final int resultLabel = 2131231280;

    }

    public static final class layout {
        private layout() {}
        public static final int extraLayout6 = 2131427432;
        public static final int extraLayout3 = 2131427361;
        public static final int extraLayout2 = 2131427360;
        public static final int activity_main = 2131427356;
        public static final int extraLayout5 = 2131427379;
        public static final int extraLayout1 = 2131427357;
        public static final int extraLayout4 = 2131427378;
        public static final int activity_consent = 2131427433;
        public static final int activityConsent = 2131427434;
        public static final int activity_preview = 2131427435;
        public static final int activityPreview = 2131427436;
        public static final int activity_progress = 2131427437;
        public static final int activity_result = 2131427438;
    }

    public static final class mipmap {
        private mipmap() {}
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;
    }

    public static final class string {
        private string() {}
        public static final int extraText1 = 2131689472;
        public static final int extraText2 = 2131689473;
        public static final int extraText3 = 2131689474;
        public static final int interstitialAdUnitId = 2131689475;
        public static final int extraText4 = 2131689476;
        public static final int extraText5 = 2131689477;
        public static final int extraText6 = 2131689478;
        public static final int extraText7 = 2131689479;
        public static final int extraText8 = 2131689480;
        public static final int extraText9 = 2131689481;
        public static final int extraText10 = 2131689482;
        public static final int extraText11 = 2131689483;
        public static final int extraText12 = 2131689484;
        public static final int extraText13 = 2131689485;
        public static final int extraText14 = 2131689486;
        public static final int extraText15 = 2131689487;
        public static final int extraText16 = 2131689488;
        public static final int extraText17 = 2131689489;
        public static final int app_name = 2131689518;
        public static final int extraText18 = 2131689520;
        public static final int extraText19 = 2131689523;
        public static final int extraText20 = 2131689547;
        public static final int extraText21 = 2131689548;
        public static final int extraText22 = 2131689549;
        public static final int extraText23 = 2131689554;
        public static final int extraText24 = 2131689556;
        public static final int extraText25 = 2131689558;
        public static final int extraText26 = 2131689560;
        public static final int extraText27 = 2131689561;
        public static final int privacyUrl = 2131689587;
        public static final int extraText28 = 2131689644;
        public static final int extraText29 = 2131689645;
        public static final int extraText30 = 2131689646;
        public static final int extraText31 = 2131689654;
        public static final int extraText32 = 2131689660;
        public static final int extraText33 = 2131689661;
        public static final int extraText34 = 2131689662;
        public static final int extraText35 = 2131689663;
        public static final int websiteUrl = 2131689673;
        public static final int extraText36 = 2131689674;
        public static final int extraText37 = 2131689675;
        public static final int extraText38 = 2131689676;
        public static final int extraText39 = 2131689677;
        public static final int itemTitle = 2131689678;
        public static final int itemTitleAuthor1 = 2131689679;
        public static final int itemTitleAuthor2 = 2131689680;
        public static final int itemTitleAuthor3 = 2131689681;
        public static final int itemTitleAuthor4 = 2131689682;
        public static final int itemTitleAuthor5 = 2131689683;
        public static final int itemTitleAuthor6 = 2131689684;
        public static final int extraText40 = 2131689685;
        public static final int extraText41 = 2131689686;
        public static final int extraText42 = 2131689687;
        public static final int extraText43 = 2131689691;
        public static final int extraText44 = 2131689692;
        public static final int extraText45 = 2131689693;
        public static final int publisherId = 2131689694;
        public static final int firstStageSuffix = 2131689695;
        public static final int secondStageSuffix = 2131689696;
        public static final int firstStageProgress = 2131689697;
        public static final int secondStageProgress = 2131689698;
        public static final int firstStageDone = 2131689699;
        public static final int secondStageDone = 2131689700;
    }
    public static final class drawable {
        private drawable() {}
        public static final int ic_launcher_background = 2131165312;
        public static final int image5 = 2131165364;
        public static final int image10 = 2131165373;
        public static final int image6 = 2131165365;
        public static final int image11 = 2131165374;
        public static final int image9 = 2131165372;
        public static final int image4 = 2131165351;
        public static final int image3 = 2131165321;
        public static final int image8 = 2131165367;
        public static final int image2 = 2131165307;
        public static final int ic_launcher_foreground = 2131165313;
        public static final int image1 = 2131165301;
        public static final int image7 = 2131165366;
    }
    public static final class menu {
        private menu() {}
        public static final int mainMenu = 2131492864;
        public static final int main_menu = 2131492865;
    }

    public static final class style {
        private style() {}
        public static final int appTheme = 2131756028;
        public static final int secondaryStyle = 2131755680;
    }

    public static final class color {
        private color() {}
        public static final int paletteColor8 = 2131034722;
        public static final int paletteColor3 = 2131034114;
        public static final int paletteColor5 = 2131034225;
        public static final int paletteColor6 = 2131034226;
        public static final int paletteColor9 = 2131034723;
        public static final int paletteColor7 = 2131034227;
        public static final int paletteColor2 = 2131034113;
        public static final int paletteColor1 = 2131034112;
        public static final int paletteColor4 = 2131034115;
    }

}
