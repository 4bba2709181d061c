/*
 * Maps Android layout resource ids and root-view tags to the data binding classes for 59 layouts,
 * and maps binding variable ids to their names. getDataBinder first looks the R.layout id up in
 * INTERNAL_LAYOUT_ID_LOOKUP to get a local number from 1 to 59. It then switches on that number,
 * checks that the root view's tag is the exact "layout/<name>_0" string for that layout, and
 * builds the matching BindingImpl from the component and view. getLayoutId goes the other way,
 * from a tag to an R.layout id, through the InnerLayoutIdLookup holder, and convertBrToString
 * reads variable names from the InnerBrLookup holder. The only shared state is these three static
 * tables, each filled once in its own static block and only read afterwards by the code here.
 * collectDependencies returns two more mappers, one from the androidx base adapters library and
 * one from a component library package.
 */
package com.dornenix.vidly;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.databinding.ActivityForgotPasswordLatestBindingImpl;
import com.dornenix.vidly.databinding.ActivityLoginLatestBindingImpl;
import com.dornenix.vidly.databinding.ActivityTvLoginLatestBindingImpl;
import com.dornenix.vidly.databinding.ActivityTvMainBindingImpl;
import com.dornenix.vidly.databinding.ActivityTvSuccessBindingImpl;
import com.dornenix.vidly.databinding.BannerImagesLayoutBindingImpl;
import com.dornenix.vidly.databinding.ContentByTypeFragmentBindingImpl;
import com.dornenix.vidly.databinding.DialogFragmentTracksSheetDialogBindingImpl;
import com.dornenix.vidly.databinding.FormEditButtonBindingImpl;
import com.dornenix.vidly.databinding.FormEditTextPasswordBindingImpl;
import com.dornenix.vidly.databinding.FragmentBottomsheetCountriesBindingImpl;
import com.dornenix.vidly.databinding.FragmentBottomsheetVerifyPinBindingImpl;
import com.dornenix.vidly.databinding.FragmentContentdetailBindingImpl;
import com.dornenix.vidly.databinding.FragmentDarazVoucherPaymentSheetBindingImpl;
import com.dornenix.vidly.databinding.FragmentDubbingSheetDialogBindingImpl;
import com.dornenix.vidly.databinding.FragmentEasypaisaPaymentSheetBindingImpl;
import com.dornenix.vidly.databinding.FragmentFinjaPaymentSheetBindingImpl;
import com.dornenix.vidly.databinding.FragmentGameDetailsBindingImpl;
import com.dornenix.vidly.databinding.FragmentGamesHomeBindingImpl;
import com.dornenix.vidly.databinding.FragmentHomeNavigationListingBindingImpl;
import com.dornenix.vidly.databinding.FragmentHomeNetflixScreenBindingImpl;
import com.dornenix.vidly.databinding.FragmentJazzPaymentSheetBindingImpl;
import com.dornenix.vidly.databinding.FragmentLiveChannelsLayoutBindingImpl;
import com.dornenix.vidly.databinding.FragmentLivechannelDetailBindingImpl;
import com.dornenix.vidly.databinding.FragmentLoginLatestBindingImpl;
import com.dornenix.vidly.databinding.FragmentMoreBindingImpl;
import com.dornenix.vidly.databinding.FragmentMylistBindingImpl;
import com.dornenix.vidly.databinding.FragmentOtherPaymentsBindingImpl;
import com.dornenix.vidly.databinding.FragmentQualityBottomSheetDialogBindingImpl;
import com.dornenix.vidly.databinding.FragmentSearchBindingImpl;
import com.dornenix.vidly.databinding.FragmentSetPasswordBindingImpl;
import com.dornenix.vidly.databinding.FragmentSignupLatestBindingImpl;
import com.dornenix.vidly.databinding.FragmentSubscriptionIntroBindingImpl;
import com.dornenix.vidly.databinding.FragmentThurayaPaymentSheetBindingImpl;
import com.dornenix.vidly.databinding.FragmentTvCategoriesBindingImpl;
import com.dornenix.vidly.databinding.FragmentTvEasypaisaPaymentSheetBindingImpl;
import com.dornenix.vidly.databinding.FragmentTvFinjaPaymentSheetBindingImpl;
import com.dornenix.vidly.databinding.FragmentTvJazzPaymentSheetBindingImpl;
import com.dornenix.vidly.databinding.FragmentTvLoginWithQrBindingImpl;
import com.dornenix.vidly.databinding.FragmentTvNavMenuBindingImpl;
import com.dornenix.vidly.databinding.FragmentTvThurayaPaymentSheetBindingImpl;
import com.dornenix.vidly.databinding.FragmentTvViewallBindingImpl;
import com.dornenix.vidly.databinding.FragmentTvViewallPlaylistBindingImpl;
import com.dornenix.vidly.databinding.FragmentTvplayerBindingImpl;
import com.dornenix.vidly.databinding.LayoutSigninEmailLatestBindingImpl;
import com.dornenix.vidly.databinding.LayoutSigninMobileLatestBindingImpl;
import com.dornenix.vidly.databinding.LayoutSignupEmailLatestBindingImpl;
import com.dornenix.vidly.databinding.LayoutSignupMobileLatestBindingImpl;
import com.dornenix.vidly.databinding.LayoutTvSubscriptionSheetLatestBindingImpl;
import com.dornenix.vidly.databinding.LayoutUpdateSheetBindingImpl;
import com.dornenix.vidly.databinding.TvContentbytypeFragmentBindingImpl;
import com.dornenix.vidly.databinding.TvContentlistingfragmentBindingImpl;
import com.dornenix.vidly.databinding.TvDetailfragmentBindingImpl;
import com.dornenix.vidly.databinding.TvHomefragmentBindingImpl;
import com.dornenix.vidly.databinding.TvMyaccountFragmentBindingImpl;
import com.dornenix.vidly.databinding.TvPlaybackfragmentBindingImpl;
import com.dornenix.vidly.databinding.TvSearchFragmentBindingImpl;
import com.dornenix.vidly.databinding.TvWaitdialogBindingImpl;
import com.dornenix.vidly.databinding.WaitDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no fields, so every instance reads the same static tables and gives the same
 * answers. The JVM runs each static block once, when its class is first initialised, and finishes
 * it before any thread can read that table. No code in this class writes to a table after its
 * block has run.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local ids are private, dense and unique: 1 through 59, in alphabetical order of layout
   * name. None may be 0, because 0 is the lookup-miss value tested in getDataBinder. They are
   * private, so they never leave this class. Inserting a layout and renumbering the ones after it
   * only requires the table and the switch to keep referring to them by name. Two constants
   * sharing a number would make duplicate case labels and fail to compile.
   */
  private static final int LAYOUT_ACTIVITYFORGOTPASSWORDLATEST = 1;

  /**
   * Each LAYOUT_ constant is used in exactly two places besides its declaration: as a value in the
   * static block below and as a case label in the single-view getDataBinder. The reverse tag table
   * and the view-array overload never refer to these constants.
   */
  private static final int LAYOUT_ACTIVITYLOGINLATEST = 2;

  private static final int LAYOUT_ACTIVITYTVLOGINLATEST = 3;

  private static final int LAYOUT_ACTIVITYTVMAIN = 4;

  private static final int LAYOUT_ACTIVITYTVSUCCESS = 5;

  private static final int LAYOUT_BANNERIMAGESLAYOUT = 6;

  private static final int LAYOUT_CONTENTBYTYPEFRAGMENT = 7;

  private static final int LAYOUT_DIALOGFRAGMENTTRACKSSHEETDIALOG = 8;

  private static final int LAYOUT_FORMEDITBUTTON = 9;

  private static final int LAYOUT_FORMEDITTEXTPASSWORD = 10;

  private static final int LAYOUT_FRAGMENTBOTTOMSHEETCOUNTRIES = 11;

  private static final int LAYOUT_FRAGMENTBOTTOMSHEETVERIFYPIN = 12;

  private static final int LAYOUT_FRAGMENTCONTENTDETAIL = 13;

  private static final int LAYOUT_FRAGMENTDARAZVOUCHERPAYMENTSHEET = 14;

  private static final int LAYOUT_FRAGMENTDUBBINGSHEETDIALOG = 15;

  private static final int LAYOUT_FRAGMENTEASYPAISAPAYMENTSHEET = 16;

  private static final int LAYOUT_FRAGMENTFINJAPAYMENTSHEET = 17;

  private static final int LAYOUT_FRAGMENTGAMEDETAILS = 18;

  private static final int LAYOUT_FRAGMENTGAMESHOME = 19;

  private static final int LAYOUT_FRAGMENTHOMENAVIGATIONLISTING = 20;

  private static final int LAYOUT_FRAGMENTHOMENETFLIXSCREEN = 21;

  private static final int LAYOUT_FRAGMENTJAZZPAYMENTSHEET = 22;

  /**
   * The alphabetical order runs over the lowercase layout file names with their underscores, not
   * over these constant names. For example, fragment_live_channels_layout gets 23 and
   * fragment_livechannel_detail gets 24, because '_' (0x5F) sorts before 'c' (0x63). Sorted by
   * constant name, LAYOUT_FRAGMENTLIVECHANNELDETAIL would instead come before
   * LAYOUT_FRAGMENTLIVECHANNELSLAYOUT.
   */
  private static final int LAYOUT_FRAGMENTLIVECHANNELSLAYOUT = 23;

  private static final int LAYOUT_FRAGMENTLIVECHANNELDETAIL = 24;

  private static final int LAYOUT_FRAGMENTLOGINLATEST = 25;

  private static final int LAYOUT_FRAGMENTMORE = 26;

  private static final int LAYOUT_FRAGMENTMYLIST = 27;

  private static final int LAYOUT_FRAGMENTOTHERPAYMENTS = 28;

  private static final int LAYOUT_FRAGMENTQUALITYBOTTOMSHEETDIALOG = 29;

  private static final int LAYOUT_FRAGMENTSEARCH = 30;

  private static final int LAYOUT_FRAGMENTSETPASSWORD = 31;

  private static final int LAYOUT_FRAGMENTSIGNUPLATEST = 32;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONINTRO = 33;

  private static final int LAYOUT_FRAGMENTTHURAYAPAYMENTSHEET = 34;

  private static final int LAYOUT_FRAGMENTTVCATEGORIES = 35;

  private static final int LAYOUT_FRAGMENTTVEASYPAISAPAYMENTSHEET = 36;

  private static final int LAYOUT_FRAGMENTTVFINJAPAYMENTSHEET = 37;

  private static final int LAYOUT_FRAGMENTTVJAZZPAYMENTSHEET = 38;

  private static final int LAYOUT_FRAGMENTTVLOGINWITHQR = 39;

  private static final int LAYOUT_FRAGMENTTVNAVMENU = 40;

  private static final int LAYOUT_FRAGMENTTVTHURAYAPAYMENTSHEET = 41;

  private static final int LAYOUT_FRAGMENTTVVIEWALL = 42;

  private static final int LAYOUT_FRAGMENTTVVIEWALLPLAYLIST = 43;

  /**
   * fragment_tv_viewall (42) comes before fragment_tv_viewall_playlist (43) because a name that is
   * a prefix of another sorts first. fragment_tvplayer (44) follows both because, after
   * "fragment_tv", '_' (0x5F) sorts before 'p' (0x70).
   */
  private static final int LAYOUT_FRAGMENTTVPLAYER = 44;

  private static final int LAYOUT_LAYOUTSIGNINEMAILLATEST = 45;

  private static final int LAYOUT_LAYOUTSIGNINMOBILELATEST = 46;

  private static final int LAYOUT_LAYOUTSIGNUPEMAILLATEST = 47;

  private static final int LAYOUT_LAYOUTSIGNUPMOBILELATEST = 48;

  private static final int LAYOUT_LAYOUTTVSUBSCRIPTIONSHEETLATEST = 49;

  private static final int LAYOUT_LAYOUTUPDATESHEET = 50;

  /**
   * Names starting with "tv_" sort after every "layout_" name ('t' after 'l'), and "wait_dialog"
   * sorts after all of them ('w' after 't'). So the "tv_" layouts take 51 to 58, and wait_dialog
   * closes the list at 59.
   */
  private static final int LAYOUT_TVCONTENTBYTYPEFRAGMENT = 51;

  private static final int LAYOUT_TVCONTENTLISTINGFRAGMENT = 52;

  private static final int LAYOUT_TVDETAILFRAGMENT = 53;

  private static final int LAYOUT_TVHOMEFRAGMENT = 54;

  private static final int LAYOUT_TVMYACCOUNTFRAGMENT = 55;

  private static final int LAYOUT_TVPLAYBACKFRAGMENT = 56;

  private static final int LAYOUT_TVSEARCHFRAGMENT = 57;

  private static final int LAYOUT_TVWAITDIALOG = 58;

  /**
   * The highest value, 59, equals the number of layouts because numbering starts at 1 and leaves
   * no gaps. Adding a layout means the count of constants, puts, switch cases and reverse tag
   * entries must all change together.
   */
  private static final int LAYOUT_WAITDIALOG = 59;

  /**
   * The capacity of 59 equals the number of puts in the static block below, so the arrays hold
   * every entry without growing. Adding a layout beyond that count still works, because put grows
   * the arrays as needed.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(59);

  static {
    // Each put turns an R.layout resource id into the small local number the switch branches on. A
    // layout that gets a binding class must also be added in two other places. One is a case in
    // the getDataBinder switch, with its "layout/<name>_0" tag string. The other is an entry in
    // InnerLayoutIdLookup. If only the put is missing, the layout silently gets a null binding and
    // no error. Putting the same resource id twice keeps the second value. The order of the puts
    // does not matter, because SparseIntArray keeps its keys sorted and looks them up by binary
    // search. For 59 keys that is at most about 6 comparisons.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password_latest, LAYOUT_ACTIVITYFORGOTPASSWORDLATEST);
    // A put that pairs a resource with the wrong constant still compiles, and the mismatch only
    // shows at run time. For example, if form_edit_button were put with
    // LAYOUT_FORMEDITTEXTPASSWORD (10), a correctly tagged "layout/form_edit_button_0" view would
    // reach case 10, fail its equals and throw IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_latest, LAYOUT_ACTIVITYLOGINLATEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tv_login_latest, LAYOUT_ACTIVITYTVLOGINLATEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tv_main, LAYOUT_ACTIVITYTVMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tv_success, LAYOUT_ACTIVITYTVSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_images_layout, LAYOUT_BANNERIMAGESLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_by_type_fragment, LAYOUT_CONTENTBYTYPEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_tracks_sheet_dialog, LAYOUT_DIALOGFRAGMENTTRACKSSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_edit_button, LAYOUT_FORMEDITBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_edit_text_password, LAYOUT_FORMEDITTEXTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottomsheet_countries, LAYOUT_FRAGMENTBOTTOMSHEETCOUNTRIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottomsheet_verify_pin, LAYOUT_FRAGMENTBOTTOMSHEETVERIFYPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contentdetail, LAYOUT_FRAGMENTCONTENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_daraz_voucher_payment_sheet, LAYOUT_FRAGMENTDARAZVOUCHERPAYMENTSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dubbing_sheet_dialog, LAYOUT_FRAGMENTDUBBINGSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_easypaisa_payment_sheet, LAYOUT_FRAGMENTEASYPAISAPAYMENTSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_finja_payment_sheet, LAYOUT_FRAGMENTFINJAPAYMENTSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_details, LAYOUT_FRAGMENTGAMEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_games_home, LAYOUT_FRAGMENTGAMESHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_navigation_listing, LAYOUT_FRAGMENTHOMENAVIGATIONLISTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_netflix_screen, LAYOUT_FRAGMENTHOMENETFLIXSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jazz_payment_sheet, LAYOUT_FRAGMENTJAZZPAYMENTSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_channels_layout, LAYOUT_FRAGMENTLIVECHANNELSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_livechannel_detail, LAYOUT_FRAGMENTLIVECHANNELDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_latest, LAYOUT_FRAGMENTLOGINLATEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mylist, LAYOUT_FRAGMENTMYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_other_payments, LAYOUT_FRAGMENTOTHERPAYMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quality_bottom_sheet_dialog, LAYOUT_FRAGMENTQUALITYBOTTOMSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_password, LAYOUT_FRAGMENTSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup_latest, LAYOUT_FRAGMENTSIGNUPLATEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription_intro, LAYOUT_FRAGMENTSUBSCRIPTIONINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_thuraya_payment_sheet, LAYOUT_FRAGMENTTHURAYAPAYMENTSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tv_categories, LAYOUT_FRAGMENTTVCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tv_easypaisa_payment_sheet, LAYOUT_FRAGMENTTVEASYPAISAPAYMENTSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tv_finja_payment_sheet, LAYOUT_FRAGMENTTVFINJAPAYMENTSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tv_jazz_payment_sheet, LAYOUT_FRAGMENTTVJAZZPAYMENTSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tv_login_with_qr, LAYOUT_FRAGMENTTVLOGINWITHQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tv_nav_menu, LAYOUT_FRAGMENTTVNAVMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tv_thuraya_payment_sheet, LAYOUT_FRAGMENTTVTHURAYAPAYMENTSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tv_viewall, LAYOUT_FRAGMENTTVVIEWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tv_viewall_playlist, LAYOUT_FRAGMENTTVVIEWALLPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tvplayer, LAYOUT_FRAGMENTTVPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_signin_email_latest, LAYOUT_LAYOUTSIGNINEMAILLATEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_signin_mobile_latest, LAYOUT_LAYOUTSIGNINMOBILELATEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_signup_email_latest, LAYOUT_LAYOUTSIGNUPEMAILLATEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_signup_mobile_latest, LAYOUT_LAYOUTSIGNUPMOBILELATEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tv_subscription_sheet_latest, LAYOUT_LAYOUTTVSUBSCRIPTIONSHEETLATEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_update_sheet, LAYOUT_LAYOUTUPDATESHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_contentbytype_fragment, LAYOUT_TVCONTENTBYTYPEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_contentlistingfragment, LAYOUT_TVCONTENTLISTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_detailfragment, LAYOUT_TVDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_homefragment, LAYOUT_TVHOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_myaccount_fragment, LAYOUT_TVMYACCOUNTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_playbackfragment, LAYOUT_TVPLAYBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_search_fragment, LAYOUT_TVSEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_waitdialog, LAYOUT_TVWAITDIALOG);
    // After this last put the table holds 59 keys, and those keys are R.layout ids, not the values
    // 1 to 59. A get on any other int, including 0 or a negative number, returns the default 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wait_dialog, LAYOUT_WAITDIALOG);
  }

  /**
   * Resolves one inflated root view. For example, layoutId R.layout.form_edit_button finds local
   * id 9, and case LAYOUT_FORMEDITBUTTON compares the tag with "layout/form_edit_button_0". On a
   * match it returns a new FormEditButtonBindingImpl built from component and view. A new binding
   * object is created on every call and nothing is cached. The method returns null only when the
   * layout id is not in the table; for a known layout it either returns a binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when the key is absent. So a layout id this class does not
    // list, or any arbitrary int, gives 0 here without an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A miss skips the tag read entirely, so a view for an unknown layout may carry any tag, or
    // none, and still gets null rather than an exception. Since every stored value is between 1
    // and 59, the > 0 test and a != 0 test would agree.
    if(localizedLayoutId > 0) {
      // The tag is read once and used by whichever case runs. Only the root view passed in is
      // checked, not its children.
      final Object tag = view.getTag();
      // A null tag fails here, before the switch, with a plain RuntimeException that names no
      // layout, unlike the IllegalArgumentException each case throws. A handler that catches only
      // IllegalArgumentException does not catch this one.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each of the 59 local ids has a case, and each case body either returns or throws. No case
      // falls through into the next, and no default branch is needed for values that come from the
      // table.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFORGOTPASSWORDLATEST: {
          // Calling equals on the string literal rather than on tag lets a tag of any type
          // through: a non-String tag such as an Integer compares false and goes on to the throw.
          // The match is exact and case-sensitive, so "layout/activity_forgot_password_latest_1"
          // fails.
          if ("layout/activity_forgot_password_latest_0".equals(tag)) {
            return new ActivityForgotPasswordLatestBindingImpl(component, view);
          }
          // String concatenation calls the tag's toString, so the message shows what the view
          // actually carried. For example, it ends "Received: layout/activity_login_latest_0" when
          // a view from that layout was passed with this layout's id.
          throw new IllegalArgumentException("The tag for activity_forgot_password_latest is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINLATEST: {
          if ("layout/activity_login_latest_0".equals(tag)) {
            return new ActivityLoginLatestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_latest is invalid. Received: " + tag);
        }
        // Three login layouts have separate local ids: 2, 3 and 25. Their tags differ only in the
        // "activity_", "activity_tv_" and "fragment_" parts, and each case accepts only its own
        // tag. So a view tagged "layout/fragment_login_latest_0" passed with
        // R.layout.activity_login_latest throws in case 2 rather than getting the wrong binding
        // class.
        case  LAYOUT_ACTIVITYTVLOGINLATEST: {
          if ("layout/activity_tv_login_latest_0".equals(tag)) {
            return new ActivityTvLoginLatestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tv_login_latest is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTVMAIN: {
          if ("layout/activity_tv_main_0".equals(tag)) {
            return new ActivityTvMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tv_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTVSUCCESS: {
          if ("layout/activity_tv_success_0".equals(tag)) {
            return new ActivityTvSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tv_success is invalid. Received: " + tag);
        }
        case  LAYOUT_BANNERIMAGESLAYOUT: {
          if ("layout/banner_images_layout_0".equals(tag)) {
            return new BannerImagesLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for banner_images_layout is invalid. Received: " + tag);
        }
        // Local ids 7 and 51 have similar names with the underscores in different places. This
        // case wants "layout/content_by_type_fragment_0", while case 51 wants
        // "layout/tv_contentbytype_fragment_0". A view carrying either tag is accepted only under
        // its own R.layout id.
        case  LAYOUT_CONTENTBYTYPEFRAGMENT: {
          if ("layout/content_by_type_fragment_0".equals(tag)) {
            return new ContentByTypeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_by_type_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTTRACKSSHEETDIALOG: {
          if ("layout/dialog_fragment_tracks_sheet_dialog_0".equals(tag)) {
            return new DialogFragmentTracksSheetDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_tracks_sheet_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMEDITBUTTON: {
          if ("layout/form_edit_button_0".equals(tag)) {
            return new FormEditButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for form_edit_button is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMEDITTEXTPASSWORD: {
          if ("layout/form_edit_text_password_0".equals(tag)) {
            return new FormEditTextPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for form_edit_text_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOTTOMSHEETCOUNTRIES: {
          if ("layout/fragment_bottomsheet_countries_0".equals(tag)) {
            return new FragmentBottomsheetCountriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottomsheet_countries is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOTTOMSHEETVERIFYPIN: {
          if ("layout/fragment_bottomsheet_verify_pin_0".equals(tag)) {
            return new FragmentBottomsheetVerifyPinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottomsheet_verify_pin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTENTDETAIL: {
          if ("layout/fragment_contentdetail_0".equals(tag)) {
            return new FragmentContentdetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contentdetail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDARAZVOUCHERPAYMENTSHEET: {
          if ("layout/fragment_daraz_voucher_payment_sheet_0".equals(tag)) {
            return new FragmentDarazVoucherPaymentSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_daraz_voucher_payment_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDUBBINGSHEETDIALOG: {
          if ("layout/fragment_dubbing_sheet_dialog_0".equals(tag)) {
            return new FragmentDubbingSheetDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dubbing_sheet_dialog is invalid. Received: " + tag);
        }
        // Local ids 16, 17, 22 and 34 each have a counterpart with "tv_" after "fragment_", at 36,
        // 37, 38 and 41, and the two members of each pair use different binding classes. If the
        // R.layout ids of a pair are swapped, the equals check fails and the call throws instead
        // of binding the other class.
        case  LAYOUT_FRAGMENTEASYPAISAPAYMENTSHEET: {
          if ("layout/fragment_easypaisa_payment_sheet_0".equals(tag)) {
            return new FragmentEasypaisaPaymentSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_easypaisa_payment_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFINJAPAYMENTSHEET: {
          if ("layout/fragment_finja_payment_sheet_0".equals(tag)) {
            return new FragmentFinjaPaymentSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_finja_payment_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMEDETAILS: {
          if ("layout/fragment_game_details_0".equals(tag)) {
            return new FragmentGameDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMESHOME: {
          if ("layout/fragment_games_home_0".equals(tag)) {
            return new FragmentGamesHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_games_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMENAVIGATIONLISTING: {
          if ("layout/fragment_home_navigation_listing_0".equals(tag)) {
            return new FragmentHomeNavigationListingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_navigation_listing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMENETFLIXSCREEN: {
          if ("layout/fragment_home_netflix_screen_0".equals(tag)) {
            return new FragmentHomeNetflixScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_netflix_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJAZZPAYMENTSHEET: {
          if ("layout/fragment_jazz_payment_sheet_0".equals(tag)) {
            return new FragmentJazzPaymentSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_jazz_payment_sheet is invalid. Received: " + tag);
        }
        // The tags of cases 23 and 24 share the prefix "layout/fragment_live". equals compares the
        // whole string, so a shared prefix never lets one case accept the other's view.
        case  LAYOUT_FRAGMENTLIVECHANNELSLAYOUT: {
          if ("layout/fragment_live_channels_layout_0".equals(tag)) {
            return new FragmentLiveChannelsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_channels_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVECHANNELDETAIL: {
          if ("layout/fragment_livechannel_detail_0".equals(tag)) {
            return new FragmentLivechannelDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_livechannel_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINLATEST: {
          if ("layout/fragment_login_latest_0".equals(tag)) {
            return new FragmentLoginLatestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_latest is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORE: {
          if ("layout/fragment_more_0".equals(tag)) {
            return new FragmentMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYLIST: {
          if ("layout/fragment_mylist_0".equals(tag)) {
            return new FragmentMylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mylist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOTHERPAYMENTS: {
          if ("layout/fragment_other_payments_0".equals(tag)) {
            return new FragmentOtherPaymentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_other_payments is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUALITYBOTTOMSHEETDIALOG: {
          if ("layout/fragment_quality_bottom_sheet_dialog_0".equals(tag)) {
            return new FragmentQualityBottomSheetDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quality_bottom_sheet_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETPASSWORD: {
          if ("layout/fragment_set_password_0".equals(tag)) {
            return new FragmentSetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUPLATEST: {
          if ("layout/fragment_signup_latest_0".equals(tag)) {
            return new FragmentSignupLatestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signup_latest is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSCRIPTIONINTRO: {
          if ("layout/fragment_subscription_intro_0".equals(tag)) {
            return new FragmentSubscriptionIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTHURAYAPAYMENTSHEET: {
          if ("layout/fragment_thuraya_payment_sheet_0".equals(tag)) {
            return new FragmentThurayaPaymentSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_thuraya_payment_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTVCATEGORIES: {
          if ("layout/fragment_tv_categories_0".equals(tag)) {
            return new FragmentTvCategoriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tv_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTVEASYPAISAPAYMENTSHEET: {
          if ("layout/fragment_tv_easypaisa_payment_sheet_0".equals(tag)) {
            return new FragmentTvEasypaisaPaymentSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tv_easypaisa_payment_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTVFINJAPAYMENTSHEET: {
          if ("layout/fragment_tv_finja_payment_sheet_0".equals(tag)) {
            return new FragmentTvFinjaPaymentSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tv_finja_payment_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTVJAZZPAYMENTSHEET: {
          if ("layout/fragment_tv_jazz_payment_sheet_0".equals(tag)) {
            return new FragmentTvJazzPaymentSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tv_jazz_payment_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTVLOGINWITHQR: {
          if ("layout/fragment_tv_login_with_qr_0".equals(tag)) {
            return new FragmentTvLoginWithQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tv_login_with_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTVNAVMENU: {
          if ("layout/fragment_tv_nav_menu_0".equals(tag)) {
            return new FragmentTvNavMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tv_nav_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTVTHURAYAPAYMENTSHEET: {
          if ("layout/fragment_tv_thuraya_payment_sheet_0".equals(tag)) {
            return new FragmentTvThurayaPaymentSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tv_thuraya_payment_sheet is invalid. Received: " + tag);
        }
        // A view tagged "layout/fragment_tv_viewall_playlist_0" starts with this case's tag text
        // but is longer, so it fails equals here and throws. It is accepted only when passed with
        // R.layout.fragment_tv_viewall_playlist, in case 43.
        case  LAYOUT_FRAGMENTTVVIEWALL: {
          if ("layout/fragment_tv_viewall_0".equals(tag)) {
            return new FragmentTvViewallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tv_viewall is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTVVIEWALLPLAYLIST: {
          if ("layout/fragment_tv_viewall_playlist_0".equals(tag)) {
            return new FragmentTvViewallPlaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tv_viewall_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTVPLAYER: {
          if ("layout/fragment_tvplayer_0".equals(tag)) {
            return new FragmentTvplayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tvplayer is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIGNINEMAILLATEST: {
          if ("layout/layout_signin_email_latest_0".equals(tag)) {
            return new LayoutSigninEmailLatestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_signin_email_latest is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIGNINMOBILELATEST: {
          if ("layout/layout_signin_mobile_latest_0".equals(tag)) {
            return new LayoutSigninMobileLatestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_signin_mobile_latest is invalid. Received: " + tag);
        }
        // Sign-in and sign-up tags differ by two letters, "signin" against "signup". A view tagged
        // "layout/layout_signin_email_latest_0" passed with R.layout.layout_signup_email_latest
        // lands in case 47 and throws.
        case  LAYOUT_LAYOUTSIGNUPEMAILLATEST: {
          if ("layout/layout_signup_email_latest_0".equals(tag)) {
            return new LayoutSignupEmailLatestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_signup_email_latest is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIGNUPMOBILELATEST: {
          if ("layout/layout_signup_mobile_latest_0".equals(tag)) {
            return new LayoutSignupMobileLatestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_signup_mobile_latest is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTVSUBSCRIPTIONSHEETLATEST: {
          if ("layout/layout_tv_subscription_sheet_latest_0".equals(tag)) {
            return new LayoutTvSubscriptionSheetLatestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tv_subscription_sheet_latest is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUPDATESHEET: {
          if ("layout/layout_update_sheet_0".equals(tag)) {
            return new LayoutUpdateSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_update_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_TVCONTENTBYTYPEFRAGMENT: {
          if ("layout/tv_contentbytype_fragment_0".equals(tag)) {
            return new TvContentbytypeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_contentbytype_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TVCONTENTLISTINGFRAGMENT: {
          if ("layout/tv_contentlistingfragment_0".equals(tag)) {
            return new TvContentlistingfragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_contentlistingfragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TVDETAILFRAGMENT: {
          if ("layout/tv_detailfragment_0".equals(tag)) {
            return new TvDetailfragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_detailfragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TVHOMEFRAGMENT: {
          if ("layout/tv_homefragment_0".equals(tag)) {
            return new TvHomefragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_homefragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMYACCOUNTFRAGMENT: {
          if ("layout/tv_myaccount_fragment_0".equals(tag)) {
            return new TvMyaccountFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_myaccount_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TVPLAYBACKFRAGMENT: {
          if ("layout/tv_playbackfragment_0".equals(tag)) {
            return new TvPlaybackfragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_playbackfragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TVSEARCHFRAGMENT: {
          if ("layout/tv_search_fragment_0".equals(tag)) {
            return new TvSearchFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_search_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TVWAITDIALOG: {
          if ("layout/tv_waitdialog_0".equals(tag)) {
            return new TvWaitdialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_waitdialog is invalid. Received: " + tag);
        }
        // This is the last and highest local id, 59. A view tagged "layout/wait_dialog_0" with
        // layoutId R.layout.wait_dialog gets a WaitDialogBindingImpl. The same layoutId with the
        // tag "layout/tv_waitdialog_0" throws, even though that tag names a layout this class also
        // knows.
        case  LAYOUT_WAITDIALOG: {
          if ("layout/wait_dialog_0".equals(tag)) {
            return new WaitDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wait_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only after a lookup miss, because for local ids 1 to 59 every case has already
    // returned or thrown. An unknown layout id therefore gives null, not an exception.
    return null;
  }

  /**
   * Array form of getDataBinder, taking an array of views for one layout id instead of a single
   * root view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // These checks run before the lookup and before views[0] is read. A null array or a
    // zero-length one returns null whatever layoutId is, and neither throws.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same lookup as in the single-view overload: an unknown layoutId gives 0 and
    // skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read, and views[1] onward are never touched. With a known
      // layoutId, a null first element throws NullPointerException from getTag.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this overload that does not throw ends here. It returns null for known
    // and unknown layout ids alike, and it builds no binding.
    return null;
  }

  /**
   * Maps a view tag back to its R.layout id. "layout/wait_dialog_0" returns R.layout.wait_dialog,
   * while "layout/wait_dialog", "wait_dialog_0" and "layout/unknown_0" each return 0, because only
   * exact keys match. While the two tables stay in step, any non-zero result is one of the keys of
   * INTERNAL_LAYOUT_ID_LOOKUP and can be passed to getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key and would return null for it too, which the miss path below turns
    // into 0. So this early return changes no result; it only skips the map access.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers, and get returns null on a miss. The ternary turns that null
    // into 0 before unboxing, which would otherwise throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name stored for a numeric variable id. With the nine entries below, 4
   * gives "model", 6 gives "viewModel" and 7 gives "viewmodel". Id 9, or any negative id, gives
   * null because SparseArray.get returns null for an absent key. Here 0 is a real entry, "_all",
   * unlike in INTERNAL_LAYOUT_ID_LOOKUP, where 0 marks a miss.
   */
  @Override
  public String convertBrToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call, holding two newly built mappers, so no two callers share a
   * list or an instance. The capacity of 2 matches the two adds, so the list does not grow here.
   * The returned list keeps the order of the adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // This mapper comes from the androidx data binding base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Both dependency classes have the same simple name as this class. A single-type import of
    // either would clash with DataBinderMapperImpl itself, so both are written with their fully
    // qualified names.
    result.add(new com.simform.customcomponent.DataBinderMapperImpl());
    return result;
  }

  /**
   * InnerBrLookup is a holder class: its static block runs when convertBrToString first touches
   * sKeys, not when the outer class loads. Ids run 0 to 8 with no gaps, and the names follow ASCII
   * order. That order puts '_' before the lowercase letters, so "_all" comes first, and puts 'M'
   * before 'm', so "viewModel" comes before "viewmodel".
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 9 equals the nine puts, so the backing arrays do not grow during the static
     * block. A tenth put would still succeed and grow them.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Key 0 maps to "_all", so a caller asking for id 0 gets this string, not null.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "handler");
      sKeys.put(3, "loginModel");
      sKeys.put(4, "model");
      sKeys.put(5, "position");
      sKeys.put(6, "viewModel");
      // "viewModel", "viewmodel" and "vm" are stored under three separate ids, 6, 7 and 8. Lookups
      // are by int, and the strings are kept exactly as written, so the two names that differ only
      // in case stay distinct entries.
      sKeys.put(7, "viewmodel");
      sKeys.put(8, "vm");
    }
  }

  /**
   * This holder is the reverse of INTERNAL_LAYOUT_ID_LOOKUP: it maps "layout/<name>_0" tags to
   * R.layout ids. It is initialised on the first getLayoutId call with a non-null tag. Its 59
   * entries must stay in step with the 59 puts above and the 59 switch cases. A tag present here
   * but missing from the switch table makes getLayoutId resolve a layout that getDataBinder then
   * answers with null.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The 59 passed here is a starting bucket count, not an entry limit. HashMap rounds it up to
     * 64 buckets, and with the default 0.75 load factor it resizes past 48 entries. With 59
     * entries, the map resizes once to 128 buckets while the static block runs.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(59);

    static {
      // Each key must be the exact literal that the matching case compares against in
      // getDataBinder. If a key is spelled differently from its case string, getLayoutId returns 0
      // for a tag that getDataBinder would still accept under its R.layout id. HashMap.put with an
      // existing key replaces the old value, so two entries with the same tag leave only the later
      // id.
      sKeys.put("layout/activity_forgot_password_latest_0", R.layout.activity_forgot_password_latest);
      sKeys.put("layout/activity_login_latest_0", R.layout.activity_login_latest);
      sKeys.put("layout/activity_tv_login_latest_0", R.layout.activity_tv_login_latest);
      sKeys.put("layout/activity_tv_main_0", R.layout.activity_tv_main);
      sKeys.put("layout/activity_tv_success_0", R.layout.activity_tv_success);
      sKeys.put("layout/banner_images_layout_0", R.layout.banner_images_layout);
      sKeys.put("layout/content_by_type_fragment_0", R.layout.content_by_type_fragment);
      sKeys.put("layout/dialog_fragment_tracks_sheet_dialog_0", R.layout.dialog_fragment_tracks_sheet_dialog);
      sKeys.put("layout/form_edit_button_0", R.layout.form_edit_button);
      sKeys.put("layout/form_edit_text_password_0", R.layout.form_edit_text_password);
      sKeys.put("layout/fragment_bottomsheet_countries_0", R.layout.fragment_bottomsheet_countries);
      sKeys.put("layout/fragment_bottomsheet_verify_pin_0", R.layout.fragment_bottomsheet_verify_pin);
      sKeys.put("layout/fragment_contentdetail_0", R.layout.fragment_contentdetail);
      sKeys.put("layout/fragment_daraz_voucher_payment_sheet_0", R.layout.fragment_daraz_voucher_payment_sheet);
      sKeys.put("layout/fragment_dubbing_sheet_dialog_0", R.layout.fragment_dubbing_sheet_dialog);
      sKeys.put("layout/fragment_easypaisa_payment_sheet_0", R.layout.fragment_easypaisa_payment_sheet);
      sKeys.put("layout/fragment_finja_payment_sheet_0", R.layout.fragment_finja_payment_sheet);
      sKeys.put("layout/fragment_game_details_0", R.layout.fragment_game_details);
      sKeys.put("layout/fragment_games_home_0", R.layout.fragment_games_home);
      sKeys.put("layout/fragment_home_navigation_listing_0", R.layout.fragment_home_navigation_listing);
      sKeys.put("layout/fragment_home_netflix_screen_0", R.layout.fragment_home_netflix_screen);
      sKeys.put("layout/fragment_jazz_payment_sheet_0", R.layout.fragment_jazz_payment_sheet);
      sKeys.put("layout/fragment_live_channels_layout_0", R.layout.fragment_live_channels_layout);
      sKeys.put("layout/fragment_livechannel_detail_0", R.layout.fragment_livechannel_detail);
      sKeys.put("layout/fragment_login_latest_0", R.layout.fragment_login_latest);
      sKeys.put("layout/fragment_more_0", R.layout.fragment_more);
      sKeys.put("layout/fragment_mylist_0", R.layout.fragment_mylist);
      sKeys.put("layout/fragment_other_payments_0", R.layout.fragment_other_payments);
      sKeys.put("layout/fragment_quality_bottom_sheet_dialog_0", R.layout.fragment_quality_bottom_sheet_dialog);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_set_password_0", R.layout.fragment_set_password);
      sKeys.put("layout/fragment_signup_latest_0", R.layout.fragment_signup_latest);
      sKeys.put("layout/fragment_subscription_intro_0", R.layout.fragment_subscription_intro);
      sKeys.put("layout/fragment_thuraya_payment_sheet_0", R.layout.fragment_thuraya_payment_sheet);
      sKeys.put("layout/fragment_tv_categories_0", R.layout.fragment_tv_categories);
      sKeys.put("layout/fragment_tv_easypaisa_payment_sheet_0", R.layout.fragment_tv_easypaisa_payment_sheet);
      sKeys.put("layout/fragment_tv_finja_payment_sheet_0", R.layout.fragment_tv_finja_payment_sheet);
      sKeys.put("layout/fragment_tv_jazz_payment_sheet_0", R.layout.fragment_tv_jazz_payment_sheet);
      sKeys.put("layout/fragment_tv_login_with_qr_0", R.layout.fragment_tv_login_with_qr);
      sKeys.put("layout/fragment_tv_nav_menu_0", R.layout.fragment_tv_nav_menu);
      sKeys.put("layout/fragment_tv_thuraya_payment_sheet_0", R.layout.fragment_tv_thuraya_payment_sheet);
      sKeys.put("layout/fragment_tv_viewall_0", R.layout.fragment_tv_viewall);
      sKeys.put("layout/fragment_tv_viewall_playlist_0", R.layout.fragment_tv_viewall_playlist);
      sKeys.put("layout/fragment_tvplayer_0", R.layout.fragment_tvplayer);
      sKeys.put("layout/layout_signin_email_latest_0", R.layout.layout_signin_email_latest);
      sKeys.put("layout/layout_signin_mobile_latest_0", R.layout.layout_signin_mobile_latest);
      sKeys.put("layout/layout_signup_email_latest_0", R.layout.layout_signup_email_latest);
      sKeys.put("layout/layout_signup_mobile_latest_0", R.layout.layout_signup_mobile_latest);
      sKeys.put("layout/layout_tv_subscription_sheet_latest_0", R.layout.layout_tv_subscription_sheet_latest);
      sKeys.put("layout/layout_update_sheet_0", R.layout.layout_update_sheet);
      sKeys.put("layout/tv_contentbytype_fragment_0", R.layout.tv_contentbytype_fragment);
      sKeys.put("layout/tv_contentlistingfragment_0", R.layout.tv_contentlistingfragment);
      sKeys.put("layout/tv_detailfragment_0", R.layout.tv_detailfragment);
      sKeys.put("layout/tv_homefragment_0", R.layout.tv_homefragment);
      sKeys.put("layout/tv_myaccount_fragment_0", R.layout.tv_myaccount_fragment);
      sKeys.put("layout/tv_playbackfragment_0", R.layout.tv_playbackfragment);
      sKeys.put("layout/tv_search_fragment_0", R.layout.tv_search_fragment);
      sKeys.put("layout/tv_waitdialog_0", R.layout.tv_waitdialog);
      // With this entry the map holds 59 keys, one for each case in the single-view getDataBinder.
      sKeys.put("layout/wait_dialog_0", R.layout.wait_dialog);
    }
  }
}
