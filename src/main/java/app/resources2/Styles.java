/*
 * Maps style and theme names to int identifiers in public static fields that are not final, so
 * code reads the current value at run time and cannot use them as switch case labels. Declaration
 * order does not follow numeric order: Heading1 is 2132083060 while AppNewTheme, declared later,
 * is 2132082700.
 */
package app.resources2;

public final class Styles {
    /**
     * Heading1 to Heading3 run consecutively from 2132083060 to 2132083062.
     */
    public static int Heading1=2132083060;
    public static int Heading2=2132083061;
    public static int Heading3=2132083062;
    public static int AppNewTheme_Text_ExtraLarge=2132082717;
    public static int AppNewTheme_Text_Large=2132082718;
    public static int AppNewTheme_InputText=2132082702;
    public static int AppNewTheme_InputText_Multi=2132082705;
    public static int AppNewTheme_InputText_Single=2132082706;
    public static int AppNewTheme_Text=2132082716;
    public static int AppNewTheme_Text_Small=2132082719;
    /**
     * Within the AppNewTheme family the values ascend with the names sorted alphabetically:
     * AppNewTheme 2132082700, AppNewTheme_InputText 2132082702, AppNewTheme_InputText_Error
     * 2132082703, up to AppNewTheme_ToolbarTitle 2132082722, though the entries are spread across
     * this class.
     */
    public static int AppNewTheme=2132082700;
    public static int BottomSheetStyle=2132083018;
    public static int BottomSheetDialogTheme=2132083017;
    public static int BookingFormTextInputLayoutStyle=2132083016;
    public static int AppNewTheme_InputText_FloatingLabel=2132082704;
    public static int Title=2132083622;
    public static int ProductRatingBar=2132083140;
    public static int DialogTheme=2132083037;

    /**
     * The BaseButton variants follow the same pattern, from BaseButton at 2132082998 through
     * Primary, its LowerCase and Rounded forms, Quaternary, Quinary, Secondary and its LowerCase
     * form, to Tertiary at 2132083006.
     */
    public static int BaseButton_Primary=2132082999;
    public static int BaseButton_Quinary=2132083003;
    public static int BaseButton_Secondary=2132083004;
    public static int BaseButton_Tertiary=2132083006;
    public static int BaseButton_Quaternary=2132083002;
    public static int FloatingLabel=2132083058;
    public static int Error_appearance=2132083040;
    public static int TopNav=2132083625;

    public static int Toolbar_title=2132083624;

    public static int SectionTitles=2132083166;
    /**
     * popup_window_animation, tooltip_text_appearance, buttonStyle and the tint and tab entries
     * lie in a higher range, 2132084013 to 2132084025, together with Widget_side_navigation at
     * 2132084009.
     */
    public static int popup_window_animation=2132084021;
    public static  int tooltip_text_appearance=2132084024;
    public static int RoundedImageView = 2132083145;
    public static int AlertDialog = 2132082688;
    public static int AlertDialogTheme = 2132082692;
    public static int CategoryStyle = 2132083025;
    /**
     * Title is 2132083622 and Title_Small 2132083623, directly followed by Toolbar_title at
     * 2132083624 and TopNav at 2132083625.
     */
    public static int Title_Small=2132083623;

    public static int ButtonCaptionOnly=2132083020;
    public static int ButtonAndLinks=2132083019;
    public static int Body2Bold=2132083015;
    public static int InputText=2132083063;
    public static int AppNewTheme_ShimmerConfig=2132082714;
    public static int AppNewTheme_Spinner=2132082715;

    public static int BaseButton_Primary_LowerCase=2132083000;
    public static int BaseButton_Secondary_LowerCase=2132083005;
    public static int BaseButton_Primary_LowerCase_Rounded=2132083001;
    public static int BaseButton=2132082998;
    public static int Body1Bold=2132083013;
    public static int Body1=2132083012;
    public static int Body2=2132083014;
    public static int RoundedTopImageView=2132083146;
    public static int WideDialog=2132083634;
    public static int InputTextAuth=2132083064;
    public static int tabTextAppearance=2132084023;
    public static int primaryBackgroundTint=2132084022;
    public static int warningBackgroundTint=2132084025;
    public static int Widget_side_navigation=2132084009;

    public static int RoundedTopVignettes=2132083147;
    public static  int buttonStyle = 2132084013;
    public static  int Simple = 2132083226;
    public static  int SearchStyle = 2132083165;

    public static  int CalendarPricing = 2132083021;
    
    public static  int PromoCodeButton = 2132083144;
    /**
     * The countdown timer base style and its Alert and Normal variants are consecutive,
     * 2132083087, 2132083088 and 2132083089, though the variants are declared first.
     */
    public static  int PaymentWebviewUpsellCountdownTimer_Alert = 2132083088;
    public static  int PaymentWebviewUpsellCountdownTimer_Normal = 2132083089;
    public static  int PaymentWebviewUpsellCountdownTimer = 2132083087;

    public static  int DrawerArrowStyle = 2132083039;
    public static  int Theme_Transparent = 2132083510;

    public static  int AppNewTheme_PrimaryButton = 2132082709;
    public static  int AppNewTheme_PrimaryButton_Light_Outline_Selected = 2132082712;
    public static  int AppTheme = 2132082723;
    public static  int AppNewTheme_ToolbarTitle = 2132082722;
    public static int AppNewTheme_SecondaryButton=2132082713;
    public static  int AppNewTheme_PrimaryButton_Light_Outline=2132082711;
    public static  int AppNewTheme_PrimaryButton_Light=2132082710;
    public static  int AppNewTheme_LinkButton = 2132082708;
    public static int AppNewTheme_Toolbar=2132082721;
    public static int LandingTextInputLayoutStyle=2132083065;
    public static int AppNewTheme_TextInputLayout=2132082720;
    public static int AppNewTheme_InputText_Theme = 2132082707;
    public static int AppNewTheme_InputText_Error = 2132082703;
}
