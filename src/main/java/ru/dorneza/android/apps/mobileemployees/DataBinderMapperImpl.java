/*
 * Connects the app's layout resources to the binding classes that wrap their inflated views, for
 * the androidx data binding runtime that calls these overrides. getDataBinder renumbers a layout
 * id through INTERNAL_LAYOUT_ID_LOOKUP into a dense number from 1 to 86. It splits that number
 * into blocks of fifty and hands it to one of two switch methods, which read the root view's tag
 * to choose a default, landscape or v21 binding class. getLayoutId maps a tag back to its layout
 * id through InnerLayoutIdLookup, and convertBrIdToString names property ids through
 * InnerBrLookup. The tag strings in the switch cases and in InnerLayoutIdLookup must agree for
 * that round trip to work.
 */
package ru.dorneza.android.apps.mobileemployees;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.databinding.ActivityCheckinFullscreenDialogBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityCheckinFullscreenDialogBindingLandImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityFormConstructorBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityFormConstructorWithTaskCommentBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityKnoxSetupBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityMainBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityRegistrationBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivitySettingsNavigatorSelectorBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityStatusesSelectBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivitySupportBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityTaskCommentBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityTaskFiltersBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityTextTemplatesBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityTextTemplatesRedactorBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityWebviewBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterAttachmentsBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterColorPickerBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterColorPickerBindingV21Impl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterFormTemplateItemBooleanBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterFormTemplateItemDateBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterFormTemplateItemDoubleBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterFormTemplateItemFileBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterFormTemplateItemIntegerBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterFormTemplateItemPictureBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterFormTemplateItemSelectBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterFormTemplateItemStringBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterFormTemplateItemTextBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterFormTemplateItemTimeBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterFormsBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterMessagesInBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterMessagesInDarkBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterMessagesOutBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterMessagesOutDarkBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterSupportBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterTaskAttachmentBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterTaskCustomFieldBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterTaskCustomFieldBooleanBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterTaskCustomFieldFileBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterTaskCustomFieldPictureBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterTaskHistoryAttachmentBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterTaskHistoryBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterTaskPagerItemBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterTasksBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterTasksRouteBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterTemplatesBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterTextTemplateChipsBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterTextTemplatesBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.DialogColorPickerBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.DialogFormsFiltersBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.DialogFormsOrderBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.DialogListPreferencesBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.DialogMapFiltersBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.DialogNavigatorSelectorBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.DialogNumberPickerBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.DialogTasksFiltersBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.DialogTasksOrderBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentAboutAppBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentAboutAppBindingLandImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentCheckinsBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentFormConstructorBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentFormsBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentLoginBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentMapBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentMapBindingLandImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentMessagesBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentObjectBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentSplashBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentTaskCommentBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentTaskHistoryBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentTaskPagerBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentTasksBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentTemplatesBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentTextTemplatesBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentTrackingBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentTutorialBaseBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.LayoutEmptyListMessageBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemTitleControlOnlyBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemTitleTextOnlyBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemWithTintBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterSelectMarkersBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.LayoutLoginCredentialsBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.LayoutLoginWithPhoneStep1BindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.LayoutLoginWithPhoneStep2BindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.LayoutMapObjectBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.LayoutNavigationViewHeaderBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskDoubleBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskHeaderBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskPersonDoubleBindingImpl;
import ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskSingleBindingImpl;

/**
 * Holds no instance state. Every lookup reads static tables that are filled once in static
 * initializers and only read afterwards, so separate instances of this mapper answer every call
 * alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run from 1 through 86 with no gaps, in the same order as the puts in the
   * static block. 0 is left unused because SparseIntArray.get returns 0 for an absent key, so
   * getDataBinder can read 0 as "not one of these layouts". Numbers 1 to 50 are handled by
   * internalGetViewDataBinding0 and 51 to 86 by internalGetViewDataBinding1. Inserting a layout in
   * the middle shifts every later number and can move a layout across that boundary.
   */
  private static final int LAYOUT_ACTIVITYCHECKINFULLSCREENDIALOG = 1;

  private static final int LAYOUT_ACTIVITYFORMCONSTRUCTOR = 2;

  private static final int LAYOUT_ACTIVITYFORMCONSTRUCTORWITHTASKCOMMENT = 3;

  private static final int LAYOUT_ACTIVITYKNOXSETUP = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYREGISTRATION = 6;

  private static final int LAYOUT_ACTIVITYSETTINGSNAVIGATORSELECTOR = 7;

  private static final int LAYOUT_ACTIVITYSTATUSESSELECT = 8;

  private static final int LAYOUT_ACTIVITYSUPPORT = 9;

  private static final int LAYOUT_ACTIVITYTASKCOMMENT = 10;

  private static final int LAYOUT_ACTIVITYTASKFILTERS = 11;

  private static final int LAYOUT_ACTIVITYTEXTTEMPLATES = 12;

  private static final int LAYOUT_ACTIVITYTEXTTEMPLATESREDACTOR = 13;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 14;

  private static final int LAYOUT_ADAPTERATTACHMENTS = 15;

  /**
   * adapter_color_picker has a default and a v21 form under this one number;
   * internalGetViewDataBinding0 picks between AdapterColorPickerBindingImpl and
   * AdapterColorPickerBindingV21Impl by tag.
   */
  private static final int LAYOUT_ADAPTERCOLORPICKER = 16;

  private static final int LAYOUT_ADAPTERFORMTEMPLATEITEMBOOLEAN = 17;

  private static final int LAYOUT_ADAPTERFORMTEMPLATEITEMDATE = 18;

  private static final int LAYOUT_ADAPTERFORMTEMPLATEITEMDOUBLE = 19;

  private static final int LAYOUT_ADAPTERFORMTEMPLATEITEMFILE = 20;

  private static final int LAYOUT_ADAPTERFORMTEMPLATEITEMINTEGER = 21;

  private static final int LAYOUT_ADAPTERFORMTEMPLATEITEMPICTURE = 22;

  private static final int LAYOUT_ADAPTERFORMTEMPLATEITEMSELECT = 23;

  private static final int LAYOUT_ADAPTERFORMTEMPLATEITEMSTRING = 24;

  private static final int LAYOUT_ADAPTERFORMTEMPLATEITEMTEXT = 25;

  private static final int LAYOUT_ADAPTERFORMTEMPLATEITEMTIME = 26;

  private static final int LAYOUT_ADAPTERFORMS = 27;

  private static final int LAYOUT_ADAPTERMESSAGESIN = 28;

  private static final int LAYOUT_ADAPTERMESSAGESINDARK = 29;

  private static final int LAYOUT_ADAPTERMESSAGESOUT = 30;

  private static final int LAYOUT_ADAPTERMESSAGESOUTDARK = 31;

  private static final int LAYOUT_ADAPTERSUPPORT = 32;

  private static final int LAYOUT_ADAPTERTASKATTACHMENT = 33;

  private static final int LAYOUT_ADAPTERTASKCUSTOMFIELD = 34;

  private static final int LAYOUT_ADAPTERTASKCUSTOMFIELDBOOLEAN = 35;

  private static final int LAYOUT_ADAPTERTASKCUSTOMFIELDFILE = 36;

  private static final int LAYOUT_ADAPTERTASKCUSTOMFIELDPICTURE = 37;

  private static final int LAYOUT_ADAPTERTASKHISTORY = 38;

  private static final int LAYOUT_ADAPTERTASKHISTORYATTACHMENT = 39;

  private static final int LAYOUT_ADAPTERTASKPAGERITEM = 40;

  private static final int LAYOUT_ADAPTERTASKS = 41;

  private static final int LAYOUT_ADAPTERTASKSROUTE = 42;

  private static final int LAYOUT_ADAPTERTEMPLATES = 43;

  private static final int LAYOUT_ADAPTERTEXTTEMPLATECHIPS = 44;

  private static final int LAYOUT_ADAPTERTEXTTEMPLATES = 45;

  /**
   * Last number of the first block: (50 - 1) / 50 = 0 sends it to internalGetViewDataBinding0, so
   * its case has to stay in that method.
   */
  private static final int LAYOUT_DIALOGCOLORPICKER = 46;

  private static final int LAYOUT_DIALOGFORMSFILTERS = 47;

  private static final int LAYOUT_DIALOGFORMSORDER = 48;

  private static final int LAYOUT_DIALOGLISTPREFERENCES = 49;

  private static final int LAYOUT_DIALOGMAPFILTERS = 50;

  /**
   * First number of the second block: (51 - 1) / 50 = 1, so its case lives in
   * internalGetViewDataBinding1. A case placed in the other method would match nothing there, and
   * getDataBinder would return null for the layout instead of a binding.
   */
  private static final int LAYOUT_DIALOGNAVIGATORSELECTOR = 51;

  private static final int LAYOUT_DIALOGNUMBERPICKER = 52;

  private static final int LAYOUT_DIALOGTASKSFILTERS = 53;

  private static final int LAYOUT_DIALOGTASKSORDER = 54;

  /**
   * fragment_about_app has default and landscape forms under this one number, told apart later by
   * the tag.
   */
  private static final int LAYOUT_FRAGMENTABOUTAPP = 55;

  private static final int LAYOUT_FRAGMENTCHECKINS = 56;

  private static final int LAYOUT_FRAGMENTFORMCONSTRUCTOR = 57;

  private static final int LAYOUT_FRAGMENTFORMS = 58;

  private static final int LAYOUT_FRAGMENTLOGIN = 59;

  /**
   * fragment_map likewise has default and landscape forms sharing this number, and the tag picks
   * the class.
   */
  private static final int LAYOUT_FRAGMENTMAP = 60;

  private static final int LAYOUT_FRAGMENTMESSAGES = 61;

  private static final int LAYOUT_FRAGMENTOBJECT = 62;

  private static final int LAYOUT_FRAGMENTSPLASH = 63;

  private static final int LAYOUT_FRAGMENTTASKCOMMENT = 64;

  private static final int LAYOUT_FRAGMENTTASKHISTORY = 65;

  private static final int LAYOUT_FRAGMENTTASKPAGER = 66;

  private static final int LAYOUT_FRAGMENTTASKS = 67;

  private static final int LAYOUT_FRAGMENTTEMPLATES = 68;

  private static final int LAYOUT_FRAGMENTTEXTTEMPLATES = 69;

  private static final int LAYOUT_FRAGMENTTRACKING = 70;

  private static final int LAYOUT_FRAGMENTTUTORIALBASE = 71;

  private static final int LAYOUT_LAYOUTEMPTYLISTMESSAGE = 72;

  private static final int LAYOUT_LAYOUTFILTERITEM = 73;

  private static final int LAYOUT_LAYOUTFILTERITEMTITLECONTROLONLY = 74;

  private static final int LAYOUT_LAYOUTFILTERITEMTITLETEXTONLY = 75;

  private static final int LAYOUT_LAYOUTFILTERITEMWITHTINT = 76;

  private static final int LAYOUT_LAYOUTFILTERSELECTMARKERS = 77;

  private static final int LAYOUT_LAYOUTLOGINCREDENTIALS = 78;

  private static final int LAYOUT_LAYOUTLOGINWITHPHONESTEP1 = 79;

  private static final int LAYOUT_LAYOUTLOGINWITHPHONESTEP2 = 80;

  private static final int LAYOUT_LAYOUTMAPOBJECT = 81;

  private static final int LAYOUT_LAYOUTNAVIGATIONVIEWHEADER = 82;

  private static final int LAYOUT_LAYOUTTASKDOUBLE = 83;

  private static final int LAYOUT_LAYOUTTASKHEADER = 84;

  private static final int LAYOUT_LAYOUTTASKPERSONDOUBLE = 85;

  /**
   * Highest number: (86 - 1) / 50 = 1. A number of 101 or more would give block 2, and the routing
   * switch in getDataBinder has no case for it, so getDataBinder would return null for that
   * layout.
   */
  private static final int LAYOUT_LAYOUTTASKSINGLE = 86;

  /**
   * Keyed by the R.layout resource id and valued with the internal number above. SparseIntArray
   * keeps its int keys sorted and finds them by binary search, with no boxing. The initial
   * capacity of 86 equals the number of puts in the static block, so filling it does not need to
   * grow the arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(86);

  static {
    // Each layout resource gets exactly one entry, even when it has a landscape or v21 form. The
    // form is chosen later from the view tag, not from the resource id. R.layout values are
    // arbitrary resource ints, so this dense renumbering is what lets the switch cases use small
    // constants and lets getDataBinder group them into blocks by division.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.activity_checkin_fullscreen_dialog, LAYOUT_ACTIVITYCHECKINFULLSCREENDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.activity_form_constructor, LAYOUT_ACTIVITYFORMCONSTRUCTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.activity_form_constructor_with_task_comment, LAYOUT_ACTIVITYFORMCONSTRUCTORWITHTASKCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.activity_knox_setup, LAYOUT_ACTIVITYKNOXSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.activity_registration, LAYOUT_ACTIVITYREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.activity_settings_navigator_selector, LAYOUT_ACTIVITYSETTINGSNAVIGATORSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.activity_statuses_select, LAYOUT_ACTIVITYSTATUSESSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.activity_support, LAYOUT_ACTIVITYSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.activity_task_comment, LAYOUT_ACTIVITYTASKCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.activity_task_filters, LAYOUT_ACTIVITYTASKFILTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.activity_text_templates, LAYOUT_ACTIVITYTEXTTEMPLATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.activity_text_templates_redactor, LAYOUT_ACTIVITYTEXTTEMPLATESREDACTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_attachments, LAYOUT_ADAPTERATTACHMENTS);
    // One put serves both folders of adapter_color_picker, because the default and v21 files share
    // this resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_color_picker, LAYOUT_ADAPTERCOLORPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_form_template_item_boolean, LAYOUT_ADAPTERFORMTEMPLATEITEMBOOLEAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_form_template_item_date, LAYOUT_ADAPTERFORMTEMPLATEITEMDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_form_template_item_double, LAYOUT_ADAPTERFORMTEMPLATEITEMDOUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_form_template_item_file, LAYOUT_ADAPTERFORMTEMPLATEITEMFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_form_template_item_integer, LAYOUT_ADAPTERFORMTEMPLATEITEMINTEGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_form_template_item_picture, LAYOUT_ADAPTERFORMTEMPLATEITEMPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_form_template_item_select, LAYOUT_ADAPTERFORMTEMPLATEITEMSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_form_template_item_string, LAYOUT_ADAPTERFORMTEMPLATEITEMSTRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_form_template_item_text, LAYOUT_ADAPTERFORMTEMPLATEITEMTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_form_template_item_time, LAYOUT_ADAPTERFORMTEMPLATEITEMTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_forms, LAYOUT_ADAPTERFORMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_messages_in, LAYOUT_ADAPTERMESSAGESIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_messages_in_dark, LAYOUT_ADAPTERMESSAGESINDARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_messages_out, LAYOUT_ADAPTERMESSAGESOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_messages_out_dark, LAYOUT_ADAPTERMESSAGESOUTDARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_support, LAYOUT_ADAPTERSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_task_attachment, LAYOUT_ADAPTERTASKATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_task_custom_field, LAYOUT_ADAPTERTASKCUSTOMFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_task_custom_field_boolean, LAYOUT_ADAPTERTASKCUSTOMFIELDBOOLEAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_task_custom_field_file, LAYOUT_ADAPTERTASKCUSTOMFIELDFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_task_custom_field_picture, LAYOUT_ADAPTERTASKCUSTOMFIELDPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_task_history, LAYOUT_ADAPTERTASKHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_task_history_attachment, LAYOUT_ADAPTERTASKHISTORYATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_task_pager_item, LAYOUT_ADAPTERTASKPAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_tasks, LAYOUT_ADAPTERTASKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_tasks_route, LAYOUT_ADAPTERTASKSROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_templates, LAYOUT_ADAPTERTEMPLATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_text_template_chips, LAYOUT_ADAPTERTEXTTEMPLATECHIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.adapter_text_templates, LAYOUT_ADAPTERTEXTTEMPLATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.dialog_color_picker, LAYOUT_DIALOGCOLORPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.dialog_forms_filters, LAYOUT_DIALOGFORMSFILTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.dialog_forms_order, LAYOUT_DIALOGFORMSORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.dialog_list_preferences, LAYOUT_DIALOGLISTPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.dialog_map_filters, LAYOUT_DIALOGMAPFILTERS);
    // dialog_navigator_selector is the first layout mapped to the second block; every put from
    // here on feeds internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.dialog_navigator_selector, LAYOUT_DIALOGNAVIGATORSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.dialog_number_picker, LAYOUT_DIALOGNUMBERPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.dialog_tasks_filters, LAYOUT_DIALOGTASKSFILTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.dialog_tasks_order, LAYOUT_DIALOGTASKSORDER);
    // Again a single put for a resource with two folders; the landscape form is told apart only by
    // the tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.fragment_about_app, LAYOUT_FRAGMENTABOUTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.fragment_checkins, LAYOUT_FRAGMENTCHECKINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.fragment_form_constructor, LAYOUT_FRAGMENTFORMCONSTRUCTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.fragment_forms, LAYOUT_FRAGMENTFORMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    // Same as fragment_about_app: one put for the resource id shared by the default and landscape
    // fragment_map files.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.fragment_messages, LAYOUT_FRAGMENTMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.fragment_object, LAYOUT_FRAGMENTOBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.fragment_task_comment, LAYOUT_FRAGMENTTASKCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.fragment_task_history, LAYOUT_FRAGMENTTASKHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.fragment_task_pager, LAYOUT_FRAGMENTTASKPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.fragment_tasks, LAYOUT_FRAGMENTTASKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.fragment_templates, LAYOUT_FRAGMENTTEMPLATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.fragment_text_templates, LAYOUT_FRAGMENTTEXTTEMPLATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.fragment_tracking, LAYOUT_FRAGMENTTRACKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.fragment_tutorial_base, LAYOUT_FRAGMENTTUTORIALBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.layout_empty_list_message, LAYOUT_LAYOUTEMPTYLISTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.layout_filter_item, LAYOUT_LAYOUTFILTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.layout_filter_item_title_control_only, LAYOUT_LAYOUTFILTERITEMTITLECONTROLONLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.layout_filter_item_title_text_only, LAYOUT_LAYOUTFILTERITEMTITLETEXTONLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.layout_filter_item_with_tint, LAYOUT_LAYOUTFILTERITEMWITHTINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.layout_filter_select_markers, LAYOUT_LAYOUTFILTERSELECTMARKERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.layout_login_credentials, LAYOUT_LAYOUTLOGINCREDENTIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.layout_login_with_phone_step1, LAYOUT_LAYOUTLOGINWITHPHONESTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.layout_login_with_phone_step2, LAYOUT_LAYOUTLOGINWITHPHONESTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.layout_map_object, LAYOUT_LAYOUTMAPOBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.layout_navigation_view_header, LAYOUT_LAYOUTNAVIGATIONVIEWHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.layout_task_double, LAYOUT_LAYOUTTASKDOUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.layout_task_header, LAYOUT_LAYOUTTASKHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.layout_task_person_double, LAYOUT_LAYOUTTASKPERSONDOUBLE);
    // Last put. A new layout needs four things: its constant, a put here, a case in the switch
    // method for its block, and its tags in InnerLayoutIdLookup. Without the put or the case,
    // getDataBinder returns null for the layout; without the tags, getLayoutId returns 0 for its
    // views.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.dorneza.android.apps.mobileemployees.R.layout.layout_task_single, LAYOUT_LAYOUTTASKSINGLE);
  }

  /**
   * Builds the binding for internal numbers 1 to 50. Each case compares the root view's tag with
   * the tag strings known for that layout and constructs the matching binding class over the given
   * component and view. A known layout with an unexpected tag throws IllegalArgumentException
   * naming the layout and the received tag. A number with no case here falls through to return
   * null. The tag is never null on entry, because getDataBinder throws on a null tag before
   * calling this method.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // internalId is the dense number from INTERNAL_LAYOUT_ID_LOOKUP, not the R.layout resource id;
    // the constants in the case labels only match values in that dense range.
    switch(internalId) {
      // activity_checkin_fullscreen_dialog has a landscape and a default folder, so two tags are
      // accepted. A tag of "layout-land/activity_checkin_fullscreen_dialog_0" returns
      // ActivityCheckinFullscreenDialogBindingLandImpl, and
      // "layout/activity_checkin_fullscreen_dialog_0" returns
      // ActivityCheckinFullscreenDialogBindingImpl. The two literals differ, so at most one test
      // can succeed, and swapping the two ifs would not change the result.
      case  LAYOUT_ACTIVITYCHECKINFULLSCREENDIALOG: {
        // equals is called on the literal, not on the tag, so a tag object that is not a String
        // simply fails to match and ends in the exception below, with no ClassCastException.
        if ("layout-land/activity_checkin_fullscreen_dialog_0".equals(tag)) {
          return new ActivityCheckinFullscreenDialogBindingLandImpl(component, view);
        }
        if ("layout/activity_checkin_fullscreen_dialog_0".equals(tag)) {
          return new ActivityCheckinFullscreenDialogBindingImpl(component, view);
        }
        // Reached when the layout is known but its tag equals neither literal, for example the tag
        // of another layout. The message appends the tag, so its toString shows what was actually
        // received.
        throw new IllegalArgumentException("The tag for activity_checkin_fullscreen_dialog is invalid. Received: " + tag);
      }
      // Only the default-folder tag is accepted here. Any other tag, including a layout-land form
      // of the same file name, reaches the exception below.
      case  LAYOUT_ACTIVITYFORMCONSTRUCTOR: {
        if ("layout/activity_form_constructor_0".equals(tag)) {
          return new ActivityFormConstructorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_form_constructor is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFORMCONSTRUCTORWITHTASKCOMMENT: {
        if ("layout/activity_form_constructor_with_task_comment_0".equals(tag)) {
          return new ActivityFormConstructorWithTaskCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_form_constructor_with_task_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKNOXSETUP: {
        if ("layout/activity_knox_setup_0".equals(tag)) {
          return new ActivityKnoxSetupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_knox_setup is invalid. Received: " + tag);
      }
      // Traced example: getDataBinder with R.layout.activity_main looks up 5, computes (5 - 1) /
      // 50 = 0, and lands here. It returns ActivityMainBindingImpl when the root's tag is
      // "layout/activity_main_0".
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTRATION: {
        if ("layout/activity_registration_0".equals(tag)) {
          return new ActivityRegistrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_registration is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGSNAVIGATORSELECTOR: {
        if ("layout/activity_settings_navigator_selector_0".equals(tag)) {
          return new ActivitySettingsNavigatorSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_navigator_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTATUSESSELECT: {
        if ("layout/activity_statuses_select_0".equals(tag)) {
          return new ActivityStatusesSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_statuses_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUPPORT: {
        if ("layout/activity_support_0".equals(tag)) {
          return new ActivitySupportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_support is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKCOMMENT: {
        if ("layout/activity_task_comment_0".equals(tag)) {
          return new ActivityTaskCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKFILTERS: {
        if ("layout/activity_task_filters_0".equals(tag)) {
          return new ActivityTaskFiltersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_filters is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEXTTEMPLATES: {
        if ("layout/activity_text_templates_0".equals(tag)) {
          return new ActivityTextTemplatesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_text_templates is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEXTTEMPLATESREDACTOR: {
        if ("layout/activity_text_templates_redactor_0".equals(tag)) {
          return new ActivityTextTemplatesRedactorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_text_templates_redactor is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_webview_0".equals(tag)) {
          return new ActivityWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
      }
      // Each call constructs a new binding object, here and in every other case. Nothing in this
      // class caches bindings per view, so two calls for the same view produce two separate
      // objects.
      case  LAYOUT_ADAPTERATTACHMENTS: {
        if ("layout/adapter_attachments_0".equals(tag)) {
          return new AdapterAttachmentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_attachments is invalid. Received: " + tag);
      }
      // Two forms share resource id adapter_color_picker, and the tag decides between them.
      // "layout/adapter_color_picker_0" gives AdapterColorPickerBindingImpl, and
      // "layout-v21/adapter_color_picker_0" gives AdapterColorPickerBindingV21Impl. The default
      // form is tested first, but the strings differ, so the order of the two tests does not
      // affect which class a given tag yields.
      case  LAYOUT_ADAPTERCOLORPICKER: {
        if ("layout/adapter_color_picker_0".equals(tag)) {
          return new AdapterColorPickerBindingImpl(component, view);
        }
        // The v21 literal must match the tag stored in InnerLayoutIdLookup character for
        // character. If the two differ, a view carrying this tag gets an id from getLayoutId but
        // then fails this test and throws.
        if ("layout-v21/adapter_color_picker_0".equals(tag)) {
          return new AdapterColorPickerBindingV21Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_color_picker is invalid. Received: " + tag);
      }
      // The form template item layouts, from boolean through time, are separate resources numbered
      // 17 to 26. Each has its own case, its own binding class and exactly one accepted tag, so
      // none of them shares a binding with another.
      case  LAYOUT_ADAPTERFORMTEMPLATEITEMBOOLEAN: {
        if ("layout/adapter_form_template_item_boolean_0".equals(tag)) {
          return new AdapterFormTemplateItemBooleanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_form_template_item_boolean is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERFORMTEMPLATEITEMDATE: {
        if ("layout/adapter_form_template_item_date_0".equals(tag)) {
          return new AdapterFormTemplateItemDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_form_template_item_date is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERFORMTEMPLATEITEMDOUBLE: {
        if ("layout/adapter_form_template_item_double_0".equals(tag)) {
          return new AdapterFormTemplateItemDoubleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_form_template_item_double is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERFORMTEMPLATEITEMFILE: {
        if ("layout/adapter_form_template_item_file_0".equals(tag)) {
          return new AdapterFormTemplateItemFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_form_template_item_file is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERFORMTEMPLATEITEMINTEGER: {
        if ("layout/adapter_form_template_item_integer_0".equals(tag)) {
          return new AdapterFormTemplateItemIntegerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_form_template_item_integer is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERFORMTEMPLATEITEMPICTURE: {
        if ("layout/adapter_form_template_item_picture_0".equals(tag)) {
          return new AdapterFormTemplateItemPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_form_template_item_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERFORMTEMPLATEITEMSELECT: {
        if ("layout/adapter_form_template_item_select_0".equals(tag)) {
          return new AdapterFormTemplateItemSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_form_template_item_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERFORMTEMPLATEITEMSTRING: {
        if ("layout/adapter_form_template_item_string_0".equals(tag)) {
          return new AdapterFormTemplateItemStringBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_form_template_item_string is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERFORMTEMPLATEITEMTEXT: {
        if ("layout/adapter_form_template_item_text_0".equals(tag)) {
          return new AdapterFormTemplateItemTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_form_template_item_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERFORMTEMPLATEITEMTIME: {
        if ("layout/adapter_form_template_item_time_0".equals(tag)) {
          return new AdapterFormTemplateItemTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_form_template_item_time is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERFORMS: {
        if ("layout/adapter_forms_0".equals(tag)) {
          return new AdapterFormsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_forms is invalid. Received: " + tag);
      }
      // The in, in-dark, out and out-dark message layouts are four distinct resources numbered 28
      // to 31, not folder forms of one resource. The choice among them is made by the layout id
      // the caller passes; the tag test here only confirms that the view came from that same file.
      case  LAYOUT_ADAPTERMESSAGESIN: {
        if ("layout/adapter_messages_in_0".equals(tag)) {
          return new AdapterMessagesInBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_messages_in is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERMESSAGESINDARK: {
        if ("layout/adapter_messages_in_dark_0".equals(tag)) {
          return new AdapterMessagesInDarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_messages_in_dark is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERMESSAGESOUT: {
        if ("layout/adapter_messages_out_0".equals(tag)) {
          return new AdapterMessagesOutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_messages_out is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERMESSAGESOUTDARK: {
        if ("layout/adapter_messages_out_dark_0".equals(tag)) {
          return new AdapterMessagesOutDarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_messages_out_dark is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERSUPPORT: {
        if ("layout/adapter_support_0".equals(tag)) {
          return new AdapterSupportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_support is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERTASKATTACHMENT: {
        if ("layout/adapter_task_attachment_0".equals(tag)) {
          return new AdapterTaskAttachmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_task_attachment is invalid. Received: " + tag);
      }
      // adapter_task_custom_field and its boolean, file and picture forms are likewise separate
      // resources, numbered 34 to 37, each with a single default-folder tag.
      case  LAYOUT_ADAPTERTASKCUSTOMFIELD: {
        if ("layout/adapter_task_custom_field_0".equals(tag)) {
          return new AdapterTaskCustomFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_task_custom_field is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERTASKCUSTOMFIELDBOOLEAN: {
        if ("layout/adapter_task_custom_field_boolean_0".equals(tag)) {
          return new AdapterTaskCustomFieldBooleanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_task_custom_field_boolean is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERTASKCUSTOMFIELDFILE: {
        if ("layout/adapter_task_custom_field_file_0".equals(tag)) {
          return new AdapterTaskCustomFieldFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_task_custom_field_file is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERTASKCUSTOMFIELDPICTURE: {
        if ("layout/adapter_task_custom_field_picture_0".equals(tag)) {
          return new AdapterTaskCustomFieldPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_task_custom_field_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERTASKHISTORY: {
        if ("layout/adapter_task_history_0".equals(tag)) {
          return new AdapterTaskHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_task_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERTASKHISTORYATTACHMENT: {
        if ("layout/adapter_task_history_attachment_0".equals(tag)) {
          return new AdapterTaskHistoryAttachmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_task_history_attachment is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERTASKPAGERITEM: {
        if ("layout/adapter_task_pager_item_0".equals(tag)) {
          return new AdapterTaskPagerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_task_pager_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERTASKS: {
        if ("layout/adapter_tasks_0".equals(tag)) {
          return new AdapterTasksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_tasks is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERTASKSROUTE: {
        if ("layout/adapter_tasks_route_0".equals(tag)) {
          return new AdapterTasksRouteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_tasks_route is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERTEMPLATES: {
        if ("layout/adapter_templates_0".equals(tag)) {
          return new AdapterTemplatesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_templates is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERTEXTTEMPLATECHIPS: {
        if ("layout/adapter_text_template_chips_0".equals(tag)) {
          return new AdapterTextTemplateChipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_text_template_chips is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERTEXTTEMPLATES: {
        if ("layout/adapter_text_templates_0".equals(tag)) {
          return new AdapterTextTemplatesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_text_templates is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOLORPICKER: {
        if ("layout/dialog_color_picker_0".equals(tag)) {
          return new DialogColorPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_color_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFORMSFILTERS: {
        if ("layout/dialog_forms_filters_0".equals(tag)) {
          return new DialogFormsFiltersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_forms_filters is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFORMSORDER: {
        if ("layout/dialog_forms_order_0".equals(tag)) {
          return new DialogFormsOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_forms_order is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLISTPREFERENCES: {
        if ("layout/dialog_list_preferences_0".equals(tag)) {
          return new DialogListPreferencesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_list_preferences is invalid. Received: " + tag);
      }
      // Last case of this method. Its number 50 is the top of the first block, since (50 - 1) / 50
      // = 0.
      case  LAYOUT_DIALOGMAPFILTERS: {
        if ("layout/dialog_map_filters_0".equals(tag)) {
          return new DialogMapFiltersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_map_filters is invalid. Received: " + tag);
      }
    }
    // Only reached for a number with no case above, which means one outside 1 to 50. getDataBinder
    // passes that null back to its caller instead of throwing.
    return null;
  }

  /**
   * Same contract as internalGetViewDataBinding0, for internal numbers 51 to 86. A matching tag
   * builds the binding, a known layout with an unmatched tag throws IllegalArgumentException, and
   * a number with no case here returns null. Together the two methods cover all 86 numbers, and
   * each case belongs in the method that getDataBinder's division selects for its number.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Traced example: R.layout.dialog_navigator_selector maps to 51, and (51 - 1) / 50 = 1
      // routes it here. With the tag "layout/dialog_navigator_selector_0" it returns
      // DialogNavigatorSelectorBindingImpl.
      case  LAYOUT_DIALOGNAVIGATORSELECTOR: {
        if ("layout/dialog_navigator_selector_0".equals(tag)) {
          return new DialogNavigatorSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_navigator_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGNUMBERPICKER: {
        if ("layout/dialog_number_picker_0".equals(tag)) {
          return new DialogNumberPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_number_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTASKSFILTERS: {
        if ("layout/dialog_tasks_filters_0".equals(tag)) {
          return new DialogTasksFiltersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tasks_filters is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTASKSORDER: {
        if ("layout/dialog_tasks_order_0".equals(tag)) {
          return new DialogTasksOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tasks_order is invalid. Received: " + tag);
      }
      // fragment_about_app accepts both the default and the landscape tag.
      // "layout-land/fragment_about_app_0" yields FragmentAboutAppBindingLandImpl, and
      // "layout/fragment_about_app_0" yields FragmentAboutAppBindingImpl. Both come back through
      // the ViewDataBinding return type, so the caller receives whichever class matches the folder
      // that was inflated.
      case  LAYOUT_FRAGMENTABOUTAPP: {
        if ("layout/fragment_about_app_0".equals(tag)) {
          return new FragmentAboutAppBindingImpl(component, view);
        }
        if ("layout-land/fragment_about_app_0".equals(tag)) {
          return new FragmentAboutAppBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_app is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHECKINS: {
        if ("layout/fragment_checkins_0".equals(tag)) {
          return new FragmentCheckinsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_checkins is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFORMCONSTRUCTOR: {
        if ("layout/fragment_form_constructor_0".equals(tag)) {
          return new FragmentFormConstructorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_form_constructor is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFORMS: {
        if ("layout/fragment_forms_0".equals(tag)) {
          return new FragmentFormsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forms is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new FragmentLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      // fragment_map works the same way. The tag, which differs between the default and landscape
      // folders, selects FragmentMapBindingImpl or FragmentMapBindingLandImpl for the one resource
      // numbered 60.
      case  LAYOUT_FRAGMENTMAP: {
        if ("layout/fragment_map_0".equals(tag)) {
          return new FragmentMapBindingImpl(component, view);
        }
        // Unlike the checkin dialog case, the landscape test comes second here; since the literals
        // are distinct, the order has no effect on the outcome.
        if ("layout-land/fragment_map_0".equals(tag)) {
          return new FragmentMapBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMESSAGES: {
        if ("layout/fragment_messages_0".equals(tag)) {
          return new FragmentMessagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_messages is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOBJECT: {
        if ("layout/fragment_object_0".equals(tag)) {
          return new FragmentObjectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_object is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPLASH: {
        if ("layout/fragment_splash_0".equals(tag)) {
          return new FragmentSplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKCOMMENT: {
        if ("layout/fragment_task_comment_0".equals(tag)) {
          return new FragmentTaskCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKHISTORY: {
        if ("layout/fragment_task_history_0".equals(tag)) {
          return new FragmentTaskHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKPAGER: {
        if ("layout/fragment_task_pager_0".equals(tag)) {
          return new FragmentTaskPagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKS: {
        if ("layout/fragment_tasks_0".equals(tag)) {
          return new FragmentTasksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tasks is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTEMPLATES: {
        if ("layout/fragment_templates_0".equals(tag)) {
          return new FragmentTemplatesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_templates is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTEXTTEMPLATES: {
        if ("layout/fragment_text_templates_0".equals(tag)) {
          return new FragmentTextTemplatesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_text_templates is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRACKING: {
        if ("layout/fragment_tracking_0".equals(tag)) {
          return new FragmentTrackingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tracking is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTUTORIALBASE: {
        if ("layout/fragment_tutorial_base_0".equals(tag)) {
          return new FragmentTutorialBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tutorial_base is invalid. Received: " + tag);
      }
      // From 72 to 86 come the resources whose names start with layout_. Their tags repeat that
      // word, as in "layout/layout_empty_list_message_0", where the folder part and the file name
      // both begin with it.
      case  LAYOUT_LAYOUTEMPTYLISTMESSAGE: {
        if ("layout/layout_empty_list_message_0".equals(tag)) {
          return new LayoutEmptyListMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty_list_message is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFILTERITEM: {
        if ("layout/layout_filter_item_0".equals(tag)) {
          return new LayoutFilterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_filter_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFILTERITEMTITLECONTROLONLY: {
        if ("layout/layout_filter_item_title_control_only_0".equals(tag)) {
          return new LayoutFilterItemTitleControlOnlyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_filter_item_title_control_only is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFILTERITEMTITLETEXTONLY: {
        if ("layout/layout_filter_item_title_text_only_0".equals(tag)) {
          return new LayoutFilterItemTitleTextOnlyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_filter_item_title_text_only is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFILTERITEMWITHTINT: {
        if ("layout/layout_filter_item_with_tint_0".equals(tag)) {
          return new LayoutFilterItemWithTintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_filter_item_with_tint is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFILTERSELECTMARKERS: {
        if ("layout/layout_filter_select_markers_0".equals(tag)) {
          return new LayoutFilterSelectMarkersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_filter_select_markers is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOGINCREDENTIALS: {
        if ("layout/layout_login_credentials_0".equals(tag)) {
          return new LayoutLoginCredentialsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_login_credentials is invalid. Received: " + tag);
      }
      // Step 1 and step 2 are distinct resources, numbered 79 and 80, with distinct tags. A view
      // inflated from step 2 but passed with step 1's layout id fails this test and throws.
      case  LAYOUT_LAYOUTLOGINWITHPHONESTEP1: {
        if ("layout/layout_login_with_phone_step1_0".equals(tag)) {
          return new LayoutLoginWithPhoneStep1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_login_with_phone_step1 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOGINWITHPHONESTEP2: {
        if ("layout/layout_login_with_phone_step2_0".equals(tag)) {
          return new LayoutLoginWithPhoneStep2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_login_with_phone_step2 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMAPOBJECT: {
        if ("layout/layout_map_object_0".equals(tag)) {
          return new LayoutMapObjectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_map_object is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNAVIGATIONVIEWHEADER: {
        if ("layout/layout_navigation_view_header_0".equals(tag)) {
          return new LayoutNavigationViewHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_navigation_view_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTASKDOUBLE: {
        if ("layout/layout_task_double_0".equals(tag)) {
          return new LayoutTaskDoubleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_task_double is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTASKHEADER: {
        if ("layout/layout_task_header_0".equals(tag)) {
          return new LayoutTaskHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_task_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTASKPERSONDOUBLE: {
        if ("layout/layout_task_person_double_0".equals(tag)) {
          return new LayoutTaskPersonDoubleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_task_person_double is invalid. Received: " + tag);
      }
      // Last case overall. Traced example: R.layout.layout_task_single maps to 86, (86 - 1) / 50 =
      // 1 routes it here, and the tag "layout/layout_task_single_0" returns
      // LayoutTaskSingleBindingImpl.
      case  LAYOUT_LAYOUTTASKSINGLE: {
        if ("layout/layout_task_single_0".equals(tag)) {
          return new LayoutTaskSingleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_task_single is invalid. Received: " + tag);
      }
    }
    // As in the first method, only a number with no case in this switch reaches here, and the null
    // goes back unchanged through getDataBinder.
    return null;
  }

  /**
   * Entry point for a layout inflated to a single root view. A layout id with no entry in
   * INTERNAL_LAYOUT_ID_LOOKUP returns null without touching the view. For a known layout, the root
   * view must carry a tag, and the dense number picks one of the two switch methods. That method
   * either returns a binding or throws on a mismatched tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and no layout constant is 0, so a result of
    // 0 means the id is not one of this mapper's layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. It records which folder's file was inflated, and
      // the switch cases compare it with string literals to choose the binding class.
      final Object tag = view.getTag();
      // A known layout without a tag cannot be matched to any form, so this throws a
      // RuntimeException instead of returning null. The caller sees an exception, not a missing
      // binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups the numbers in blocks of fifty: 1 to 50 give 0, and 51 to 100 give
      // 1. With 86 layouts only blocks 0 and 1 occur. Subtracting 1 first keeps 50 in the first
      // block (49 / 50 = 0), where it would otherwise land in the second (50 / 50 = 1).
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for a layout id unknown to this mapper, or for a block number with no case in the
    // switch above.
    return null;
  }

  /**
   * Overload for a layout whose inflation yields several root views. It returns null for a null or
   * empty array and for unknown layouts. For a known layout it reads only the first view's tag and
   * throws when that tag is null; otherwise it returns null as well, and the other views in the
   * array are never inspected.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      // A null or empty array returns before the layout id is looked up, so that input can never
      // reach the tag check or throw.
      return null;
    }
    // Same renumbering as in the single-view overload, where 0 means the layout is unknown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read. A null element in that slot throws NullPointerException from getTag
      // before the tag check below.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same failure as in the single-view overload: a known layout whose first root has no tag
        // throws a RuntimeException.
        throw new RuntimeException("view must have a tag");
      }
    }
    // None of the layouts is a merge layout, so no multi-view binding exists.
    return null;
  }

  /**
   * Reverse lookup from a tag string to the R.layout id, through InnerLayoutIdLookup. A null tag
   * returns 0 before the map is touched, and a tag missing from the map also yields 0. Several
   * tags can give the same id: "layout/fragment_map_0" and "layout-land/fragment_map_0" both
   * return R.layout.fragment_map, so the result alone does not show which form was inflated.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that nested class's static initializer.
    // The 90-entry map is therefore built on the first call here, not when DataBinderMapperImpl
    // itself is initialized.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // tmpVal is unboxed only after the null test; returning it unchecked would throw
    // NullPointerException for any unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a bindable property id from the InnerBrLookup table: 0 gives "_all", 15 gives
   * "viewModel", and 17 gives "visible". Any id outside 0 to 17 returns null, because
   * SparseArray.get returns null for a missing key, and the value is passed through with no
   * default.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with the layout table, this first read triggers InnerBrLookup's static initializer, which
    // builds the 18-entry table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding a newly created mapper from the data binding
   * library's base adapters package, the only dependency this mapper declares. The list is a plain
   * ArrayList, so the caller may modify it without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A fresh dependency instance is created on every call; nothing here keeps or reuses the one
    // returned earlier.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the property names behind ids 0 through 17, in ascending order with no gaps. Its table
   * lives in a nested class, so it is built only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 18 matches the 18 puts below, so the table does not grow while it is
     * filled.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // Id 0 is "_all". The names after it are in alphabetical order, from "address" at 1 to
      // "visible" at 17, each at the next consecutive id.
      sKeys.put(0, "_all");
      sKeys.put(1, "address");
      sKeys.put(2, "checked");
      sKeys.put(3, "clickable");
      sKeys.put(4, "customer");
      sKeys.put(5, "distance");
      sKeys.put(6, "drawable");
      sKeys.put(7, "hint");
      sKeys.put(8, "icon");
      sKeys.put(9, "itemCounterVisibility");
      sKeys.put(10, "onClick");
      sKeys.put(11, "subscriber");
      sKeys.put(12, "subtitle");
      sKeys.put(13, "text");
      sKeys.put(14, "title");
      sKeys.put(15, "viewModel");
      sKeys.put(16, "visibility");
      sKeys.put(17, "visible");
    }
  }

  /**
   * Maps each accepted tag string to its R.layout id. There is one entry per tag, not per layout,
   * so layouts with a landscape or v21 folder appear twice. That gives 90 entries for 86 layouts.
   * The four extra entries are the landscape forms of activity_checkin_fullscreen_dialog,
   * fragment_about_app and fragment_map, and the v21 form of adapter_color_picker.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap created with capacity 90 rounds its table up to 128 buckets. With the default load
     * factor of 0.75 it resizes only above 96 entries, so the 90 puts below fill it without a
     * resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(90);

    static {
      // Both checkin dialog tags map to the same id. getLayoutId answers with that id only, and
      // getDataBinder later reads the tag again to choose
      // ActivityCheckinFullscreenDialogBindingLandImpl or
      // ActivityCheckinFullscreenDialogBindingImpl.
      sKeys.put("layout-land/activity_checkin_fullscreen_dialog_0", ru.dorneza.android.apps.mobileemployees.R.layout.activity_checkin_fullscreen_dialog);
      sKeys.put("layout/activity_checkin_fullscreen_dialog_0", ru.dorneza.android.apps.mobileemployees.R.layout.activity_checkin_fullscreen_dialog);
      sKeys.put("layout/activity_form_constructor_0", ru.dorneza.android.apps.mobileemployees.R.layout.activity_form_constructor);
      sKeys.put("layout/activity_form_constructor_with_task_comment_0", ru.dorneza.android.apps.mobileemployees.R.layout.activity_form_constructor_with_task_comment);
      sKeys.put("layout/activity_knox_setup_0", ru.dorneza.android.apps.mobileemployees.R.layout.activity_knox_setup);
      sKeys.put("layout/activity_main_0", ru.dorneza.android.apps.mobileemployees.R.layout.activity_main);
      sKeys.put("layout/activity_registration_0", ru.dorneza.android.apps.mobileemployees.R.layout.activity_registration);
      sKeys.put("layout/activity_settings_navigator_selector_0", ru.dorneza.android.apps.mobileemployees.R.layout.activity_settings_navigator_selector);
      sKeys.put("layout/activity_statuses_select_0", ru.dorneza.android.apps.mobileemployees.R.layout.activity_statuses_select);
      sKeys.put("layout/activity_support_0", ru.dorneza.android.apps.mobileemployees.R.layout.activity_support);
      sKeys.put("layout/activity_task_comment_0", ru.dorneza.android.apps.mobileemployees.R.layout.activity_task_comment);
      sKeys.put("layout/activity_task_filters_0", ru.dorneza.android.apps.mobileemployees.R.layout.activity_task_filters);
      sKeys.put("layout/activity_text_templates_0", ru.dorneza.android.apps.mobileemployees.R.layout.activity_text_templates);
      sKeys.put("layout/activity_text_templates_redactor_0", ru.dorneza.android.apps.mobileemployees.R.layout.activity_text_templates_redactor);
      sKeys.put("layout/activity_webview_0", ru.dorneza.android.apps.mobileemployees.R.layout.activity_webview);
      sKeys.put("layout/adapter_attachments_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_attachments);
      sKeys.put("layout/adapter_color_picker_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_color_picker);
      // The v21 tag for adapter_color_picker. A tag listed here but spelled differently in the
      // switch case would give a layout id from getLayoutId and then an IllegalArgumentException
      // from getDataBinder.
      sKeys.put("layout-v21/adapter_color_picker_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_color_picker);
      sKeys.put("layout/adapter_form_template_item_boolean_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_form_template_item_boolean);
      sKeys.put("layout/adapter_form_template_item_date_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_form_template_item_date);
      sKeys.put("layout/adapter_form_template_item_double_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_form_template_item_double);
      sKeys.put("layout/adapter_form_template_item_file_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_form_template_item_file);
      sKeys.put("layout/adapter_form_template_item_integer_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_form_template_item_integer);
      sKeys.put("layout/adapter_form_template_item_picture_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_form_template_item_picture);
      sKeys.put("layout/adapter_form_template_item_select_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_form_template_item_select);
      sKeys.put("layout/adapter_form_template_item_string_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_form_template_item_string);
      sKeys.put("layout/adapter_form_template_item_text_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_form_template_item_text);
      sKeys.put("layout/adapter_form_template_item_time_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_form_template_item_time);
      sKeys.put("layout/adapter_forms_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_forms);
      sKeys.put("layout/adapter_messages_in_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_messages_in);
      sKeys.put("layout/adapter_messages_in_dark_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_messages_in_dark);
      sKeys.put("layout/adapter_messages_out_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_messages_out);
      sKeys.put("layout/adapter_messages_out_dark_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_messages_out_dark);
      sKeys.put("layout/adapter_support_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_support);
      sKeys.put("layout/adapter_task_attachment_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_task_attachment);
      sKeys.put("layout/adapter_task_custom_field_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_task_custom_field);
      sKeys.put("layout/adapter_task_custom_field_boolean_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_task_custom_field_boolean);
      sKeys.put("layout/adapter_task_custom_field_file_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_task_custom_field_file);
      sKeys.put("layout/adapter_task_custom_field_picture_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_task_custom_field_picture);
      sKeys.put("layout/adapter_task_history_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_task_history);
      sKeys.put("layout/adapter_task_history_attachment_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_task_history_attachment);
      sKeys.put("layout/adapter_task_pager_item_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_task_pager_item);
      sKeys.put("layout/adapter_tasks_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_tasks);
      sKeys.put("layout/adapter_tasks_route_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_tasks_route);
      sKeys.put("layout/adapter_templates_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_templates);
      sKeys.put("layout/adapter_text_template_chips_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_text_template_chips);
      sKeys.put("layout/adapter_text_templates_0", ru.dorneza.android.apps.mobileemployees.R.layout.adapter_text_templates);
      sKeys.put("layout/dialog_color_picker_0", ru.dorneza.android.apps.mobileemployees.R.layout.dialog_color_picker);
      sKeys.put("layout/dialog_forms_filters_0", ru.dorneza.android.apps.mobileemployees.R.layout.dialog_forms_filters);
      sKeys.put("layout/dialog_forms_order_0", ru.dorneza.android.apps.mobileemployees.R.layout.dialog_forms_order);
      sKeys.put("layout/dialog_list_preferences_0", ru.dorneza.android.apps.mobileemployees.R.layout.dialog_list_preferences);
      sKeys.put("layout/dialog_map_filters_0", ru.dorneza.android.apps.mobileemployees.R.layout.dialog_map_filters);
      sKeys.put("layout/dialog_navigator_selector_0", ru.dorneza.android.apps.mobileemployees.R.layout.dialog_navigator_selector);
      sKeys.put("layout/dialog_number_picker_0", ru.dorneza.android.apps.mobileemployees.R.layout.dialog_number_picker);
      sKeys.put("layout/dialog_tasks_filters_0", ru.dorneza.android.apps.mobileemployees.R.layout.dialog_tasks_filters);
      sKeys.put("layout/dialog_tasks_order_0", ru.dorneza.android.apps.mobileemployees.R.layout.dialog_tasks_order);
      sKeys.put("layout/fragment_about_app_0", ru.dorneza.android.apps.mobileemployees.R.layout.fragment_about_app);
      // Landscape tag for fragment_about_app, mapping to the same id as the default tag above; the
      // put order between the two does not matter, because the keys differ.
      sKeys.put("layout-land/fragment_about_app_0", ru.dorneza.android.apps.mobileemployees.R.layout.fragment_about_app);
      sKeys.put("layout/fragment_checkins_0", ru.dorneza.android.apps.mobileemployees.R.layout.fragment_checkins);
      sKeys.put("layout/fragment_form_constructor_0", ru.dorneza.android.apps.mobileemployees.R.layout.fragment_form_constructor);
      sKeys.put("layout/fragment_forms_0", ru.dorneza.android.apps.mobileemployees.R.layout.fragment_forms);
      sKeys.put("layout/fragment_login_0", ru.dorneza.android.apps.mobileemployees.R.layout.fragment_login);
      sKeys.put("layout/fragment_map_0", ru.dorneza.android.apps.mobileemployees.R.layout.fragment_map);
      // Landscape tag for fragment_map, sharing R.layout.fragment_map with the default tag on the
      // previous line.
      sKeys.put("layout-land/fragment_map_0", ru.dorneza.android.apps.mobileemployees.R.layout.fragment_map);
      sKeys.put("layout/fragment_messages_0", ru.dorneza.android.apps.mobileemployees.R.layout.fragment_messages);
      sKeys.put("layout/fragment_object_0", ru.dorneza.android.apps.mobileemployees.R.layout.fragment_object);
      sKeys.put("layout/fragment_splash_0", ru.dorneza.android.apps.mobileemployees.R.layout.fragment_splash);
      sKeys.put("layout/fragment_task_comment_0", ru.dorneza.android.apps.mobileemployees.R.layout.fragment_task_comment);
      sKeys.put("layout/fragment_task_history_0", ru.dorneza.android.apps.mobileemployees.R.layout.fragment_task_history);
      sKeys.put("layout/fragment_task_pager_0", ru.dorneza.android.apps.mobileemployees.R.layout.fragment_task_pager);
      sKeys.put("layout/fragment_tasks_0", ru.dorneza.android.apps.mobileemployees.R.layout.fragment_tasks);
      sKeys.put("layout/fragment_templates_0", ru.dorneza.android.apps.mobileemployees.R.layout.fragment_templates);
      sKeys.put("layout/fragment_text_templates_0", ru.dorneza.android.apps.mobileemployees.R.layout.fragment_text_templates);
      sKeys.put("layout/fragment_tracking_0", ru.dorneza.android.apps.mobileemployees.R.layout.fragment_tracking);
      sKeys.put("layout/fragment_tutorial_base_0", ru.dorneza.android.apps.mobileemployees.R.layout.fragment_tutorial_base);
      sKeys.put("layout/layout_empty_list_message_0", ru.dorneza.android.apps.mobileemployees.R.layout.layout_empty_list_message);
      sKeys.put("layout/layout_filter_item_0", ru.dorneza.android.apps.mobileemployees.R.layout.layout_filter_item);
      sKeys.put("layout/layout_filter_item_title_control_only_0", ru.dorneza.android.apps.mobileemployees.R.layout.layout_filter_item_title_control_only);
      sKeys.put("layout/layout_filter_item_title_text_only_0", ru.dorneza.android.apps.mobileemployees.R.layout.layout_filter_item_title_text_only);
      sKeys.put("layout/layout_filter_item_with_tint_0", ru.dorneza.android.apps.mobileemployees.R.layout.layout_filter_item_with_tint);
      sKeys.put("layout/layout_filter_select_markers_0", ru.dorneza.android.apps.mobileemployees.R.layout.layout_filter_select_markers);
      sKeys.put("layout/layout_login_credentials_0", ru.dorneza.android.apps.mobileemployees.R.layout.layout_login_credentials);
      sKeys.put("layout/layout_login_with_phone_step1_0", ru.dorneza.android.apps.mobileemployees.R.layout.layout_login_with_phone_step1);
      sKeys.put("layout/layout_login_with_phone_step2_0", ru.dorneza.android.apps.mobileemployees.R.layout.layout_login_with_phone_step2);
      sKeys.put("layout/layout_map_object_0", ru.dorneza.android.apps.mobileemployees.R.layout.layout_map_object);
      sKeys.put("layout/layout_navigation_view_header_0", ru.dorneza.android.apps.mobileemployees.R.layout.layout_navigation_view_header);
      sKeys.put("layout/layout_task_double_0", ru.dorneza.android.apps.mobileemployees.R.layout.layout_task_double);
      sKeys.put("layout/layout_task_header_0", ru.dorneza.android.apps.mobileemployees.R.layout.layout_task_header);
      sKeys.put("layout/layout_task_person_double_0", ru.dorneza.android.apps.mobileemployees.R.layout.layout_task_person_double);
      // Last tag. A tag missing from this map makes getLayoutId return 0 for views carrying it,
      // even though getDataBinder would accept the same tag when given the layout id directly.
      sKeys.put("layout/layout_task_single_0", ru.dorneza.android.apps.mobileemployees.R.layout.layout_task_single);
    }
  }
}
