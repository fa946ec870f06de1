/*
 * Maps Android layout resources to their data-binding classes so the binding library can create
 * the right binding for an inflated view. A static SparseIntArray turns each R.layout id into a
 * small local id from 1 to 29. getDataBinder switches on that local id, checks the root view's tag
 * against the one string expected for that layout, and constructs the matching binding.
 * getLayoutId runs the reverse path, from tag string back to R.layout id, through a separate
 * HashMap, and convertBrIdToString turns binding-variable ids into names. The lookup array, the
 * switch and the tag map list the same 29 layouts, so they must change together.
 */
package com.app.constructflowapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.constructflowapp.databinding.ActivityAddBidDialogBindingImpl;
import com.app.constructflowapp.databinding.ActivityAddServiceBindingImpl;
import com.app.constructflowapp.databinding.ActivityAppointmentListBindingImpl;
import com.app.constructflowapp.databinding.ActivityChatListBindingImpl;
import com.app.constructflowapp.databinding.ActivityEditProfileBindingImpl;
import com.app.constructflowapp.databinding.ActivityMyBookingBindingImpl;
import com.app.constructflowapp.databinding.ActivityNotificationListBindingImpl;
import com.app.constructflowapp.databinding.ActivityProviderRequestBidListBindingImpl;
import com.app.constructflowapp.databinding.ActivitySeekerCalenderBindingImpl;
import com.app.constructflowapp.databinding.ActivitySeekerServiceListBindingImpl;
import com.app.constructflowapp.databinding.ActivitySelectTypeBindingImpl;
import com.app.constructflowapp.databinding.ActivityVendorListBindingImpl;
import com.app.constructflowapp.databinding.DialogLayoutTermsConditionBindingImpl;
import com.app.constructflowapp.databinding.FragmentChatBindingImpl;
import com.app.constructflowapp.databinding.FragmentCompletedBookingBindingImpl;
import com.app.constructflowapp.databinding.FragmentMyBookingBindingImpl;
import com.app.constructflowapp.databinding.FragmentPendingBindingImpl;
import com.app.constructflowapp.databinding.FragmentRepairServiceBindingImpl;
import com.app.constructflowapp.databinding.FragmentServiceListingBindingImpl;
import com.app.constructflowapp.databinding.ItemAppointmentListBindingImpl;
import com.app.constructflowapp.databinding.ItemLeftChatBindingImpl;
import com.app.constructflowapp.databinding.ItemNotificationListBindingImpl;
import com.app.constructflowapp.databinding.ItemProviderBookingBindingImpl;
import com.app.constructflowapp.databinding.ItemRightChatBindingImpl;
import com.app.constructflowapp.databinding.ItemSeekerBookingBindingImpl;
import com.app.constructflowapp.databinding.ItemServiceListBindingImpl;
import com.app.constructflowapp.databinding.ItemServiceRequestListBindingImpl;
import com.app.constructflowapp.databinding.ItemUserRatingReviewBindingImpl;
import com.app.constructflowapp.databinding.ItemVenderBidListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the data-binding library's DataBinderMapper; its lookup methods answer only for the
 * 29 layouts listed below and return null or 0 for anything else.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * a layout this mapper does not know; getDataBinder relies on this with its greater-than-zero
   * test.
   */
  private static final int LAYOUT_ACTIVITYADDBIDDIALOG = 1;

  private static final int LAYOUT_ACTIVITYADDSERVICE = 2;

  private static final int LAYOUT_ACTIVITYAPPOINTMENTLIST = 3;

  private static final int LAYOUT_ACTIVITYCHATLIST = 4;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 5;

  private static final int LAYOUT_ACTIVITYMYBOOKING = 6;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONLIST = 7;

  private static final int LAYOUT_ACTIVITYPROVIDERREQUESTBIDLIST = 8;

  private static final int LAYOUT_ACTIVITYSEEKERCALENDER = 9;

  private static final int LAYOUT_ACTIVITYSEEKERSERVICELIST = 10;

  private static final int LAYOUT_ACTIVITYSELECTTYPE = 11;

  private static final int LAYOUT_ACTIVITYVENDORLIST = 12;

  private static final int LAYOUT_DIALOGLAYOUTTERMSCONDITION = 13;

  private static final int LAYOUT_FRAGMENTCHAT = 14;

  private static final int LAYOUT_FRAGMENTCOMPLETEDBOOKING = 15;

  private static final int LAYOUT_FRAGMENTMYBOOKING = 16;

  private static final int LAYOUT_FRAGMENTPENDING = 17;

  private static final int LAYOUT_FRAGMENTREPAIRSERVICE = 18;

  private static final int LAYOUT_FRAGMENTSERVICELISTING = 19;

  private static final int LAYOUT_ITEMAPPOINTMENTLIST = 20;

  private static final int LAYOUT_ITEMLEFTCHAT = 21;

  private static final int LAYOUT_ITEMNOTIFICATIONLIST = 22;

  private static final int LAYOUT_ITEMPROVIDERBOOKING = 23;

  private static final int LAYOUT_ITEMRIGHTCHAT = 24;

  private static final int LAYOUT_ITEMSEEKERBOOKING = 25;

  private static final int LAYOUT_ITEMSERVICELIST = 26;

  private static final int LAYOUT_ITEMSERVICEREQUESTLIST = 27;

  private static final int LAYOUT_ITEMUSERRATINGREVIEW = 28;

  /**
   * The highest local id, 29, equals the number of layouts; a new layout would take 30 and needs
   * entries in INTERNAL_LAYOUT_ID_LOOKUP, the getDataBinder switch and InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ITEMVENDERBIDLIST = 29;

  /**
   * Keys are R.layout resource ids and values are the local ids above; the array is sized for the
   * 29 entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Filled once when the class is initialized; SparseIntArray keeps its keys sorted, so the get
    // in getDataBinder is a binary search over these 29 resource ids.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_bid_dialog, LAYOUT_ACTIVITYADDBIDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_service, LAYOUT_ACTIVITYADDSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_appointment_list, LAYOUT_ACTIVITYAPPOINTMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_list, LAYOUT_ACTIVITYCHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_booking, LAYOUT_ACTIVITYMYBOOKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_list, LAYOUT_ACTIVITYNOTIFICATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_provider_request_bid_list, LAYOUT_ACTIVITYPROVIDERREQUESTBIDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_seeker_calender, LAYOUT_ACTIVITYSEEKERCALENDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_seeker_service_list, LAYOUT_ACTIVITYSEEKERSERVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_type, LAYOUT_ACTIVITYSELECTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vendor_list, LAYOUT_ACTIVITYVENDORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_layout_terms_condition, LAYOUT_DIALOGLAYOUTTERMSCONDITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_completed_booking, LAYOUT_FRAGMENTCOMPLETEDBOOKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_booking, LAYOUT_FRAGMENTMYBOOKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pending, LAYOUT_FRAGMENTPENDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_repair_service, LAYOUT_FRAGMENTREPAIRSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_listing, LAYOUT_FRAGMENTSERVICELISTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_appointment_list, LAYOUT_ITEMAPPOINTMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_left_chat, LAYOUT_ITEMLEFTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification_list, LAYOUT_ITEMNOTIFICATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_provider_booking, LAYOUT_ITEMPROVIDERBOOKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_right_chat, LAYOUT_ITEMRIGHTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_seeker_booking, LAYOUT_ITEMSEEKERBOOKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_service_list, LAYOUT_ITEMSERVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_service_request_list, LAYOUT_ITEMSERVICEREQUESTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_rating_review, LAYOUT_ITEMUSERRATINGREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vender_bid_list, LAYOUT_ITEMVENDERBIDLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module, or any id not put in the static block, yields 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive local id enters the switch; anything else falls through to the null return
    // at the end.
    if(localizedLayoutId > 0) {
      // The binding is chosen by layout id, but the root view's tag is checked as well, so a view
      // that was not inflated from the expected layout file is rejected rather than bound.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag cannot be checked, so this throws instead of
        // returning null; only unknown layouts get null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Every case has the same shape: exact string equality on the tag, then construction of
        // the binding from the given component and root view, otherwise an exception carrying the
        // received tag.
        case  LAYOUT_ACTIVITYADDBIDDIALOG: {
          // The literal goes first so equals works on a tag of any type; a tag that is not a
          // String, or a String that differs in any character, fails the check.
          if ("layout/activity_add_bid_dialog_0".equals(tag)) {
            // A new binding object is built on every call; nothing here caches bindings per view.
            return new ActivityAddBidDialogBindingImpl(component, view);
          }
          // Reached for a known layout with a wrong tag, for example a view tagged with another
          // layout's string such as layout/fragment_chat_0; the message names the layout that was
          // expected.
          throw new IllegalArgumentException("The tag for activity_add_bid_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDSERVICE: {
          if ("layout/activity_add_service_0".equals(tag)) {
            return new ActivityAddServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPOINTMENTLIST: {
          if ("layout/activity_appointment_list_0".equals(tag)) {
            return new ActivityAppointmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_appointment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATLIST: {
          if ("layout/activity_chat_list_0".equals(tag)) {
            return new ActivityChatListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPROFILE: {
          if ("layout/activity_edit_profile_0".equals(tag)) {
            return new ActivityEditProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYBOOKING: {
          if ("layout/activity_my_booking_0".equals(tag)) {
            return new ActivityMyBookingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_booking is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONLIST: {
          if ("layout/activity_notification_list_0".equals(tag)) {
            return new ActivityNotificationListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROVIDERREQUESTBIDLIST: {
          if ("layout/activity_provider_request_bid_list_0".equals(tag)) {
            return new ActivityProviderRequestBidListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_provider_request_bid_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEEKERCALENDER: {
          if ("layout/activity_seeker_calender_0".equals(tag)) {
            return new ActivitySeekerCalenderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_seeker_calender is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEEKERSERVICELIST: {
          if ("layout/activity_seeker_service_list_0".equals(tag)) {
            return new ActivitySeekerServiceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_seeker_service_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTTYPE: {
          if ("layout/activity_select_type_0".equals(tag)) {
            return new ActivitySelectTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVENDORLIST: {
          if ("layout/activity_vendor_list_0".equals(tag)) {
            return new ActivityVendorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vendor_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLAYOUTTERMSCONDITION: {
          if ("layout/dialog_layout_terms_condition_0".equals(tag)) {
            return new DialogLayoutTermsConditionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_terms_condition is invalid. Received: " + tag);
        }
        // Trace: layoutId R.layout.fragment_chat maps to local id 14 and selects this case; a root
        // tagged layout/fragment_chat_0 then yields a FragmentChatBindingImpl.
        case  LAYOUT_FRAGMENTCHAT: {
          if ("layout/fragment_chat_0".equals(tag)) {
            return new FragmentChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPLETEDBOOKING: {
          if ("layout/fragment_completed_booking_0".equals(tag)) {
            return new FragmentCompletedBookingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_completed_booking is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYBOOKING: {
          if ("layout/fragment_my_booking_0".equals(tag)) {
            return new FragmentMyBookingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_booking is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPENDING: {
          if ("layout/fragment_pending_0".equals(tag)) {
            return new FragmentPendingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pending is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPAIRSERVICE: {
          if ("layout/fragment_repair_service_0".equals(tag)) {
            return new FragmentRepairServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_repair_service is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVICELISTING: {
          if ("layout/fragment_service_listing_0".equals(tag)) {
            return new FragmentServiceListingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_service_listing is invalid. Received: " + tag);
        }
        // Item layouts go through the same check as activity and fragment layouts; only their tag
        // strings and binding classes differ.
        case  LAYOUT_ITEMAPPOINTMENTLIST: {
          if ("layout/item_appointment_list_0".equals(tag)) {
            return new ItemAppointmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_appointment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLEFTCHAT: {
          if ("layout/item_left_chat_0".equals(tag)) {
            return new ItemLeftChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_left_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTIFICATIONLIST: {
          if ("layout/item_notification_list_0".equals(tag)) {
            return new ItemNotificationListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROVIDERBOOKING: {
          if ("layout/item_provider_booking_0".equals(tag)) {
            return new ItemProviderBookingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_provider_booking is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRIGHTCHAT: {
          if ("layout/item_right_chat_0".equals(tag)) {
            return new ItemRightChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_right_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEEKERBOOKING: {
          if ("layout/item_seeker_booking_0".equals(tag)) {
            return new ItemSeekerBookingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_seeker_booking is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSERVICELIST: {
          if ("layout/item_service_list_0".equals(tag)) {
            return new ItemServiceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_service_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSERVICEREQUESTLIST: {
          if ("layout/item_service_request_list_0".equals(tag)) {
            return new ItemServiceRequestListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_service_request_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSERRATINGREVIEW: {
          if ("layout/item_user_rating_review_0".equals(tag)) {
            return new ItemUserRatingReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_rating_review is invalid. Received: " + tag);
        }
        // Last case; a local id present in the lookup array but missing here would skip the switch
        // and reach the null return, so both must list the same ids.
        case  LAYOUT_ITEMVENDERBIDLIST: {
          if ("layout/item_vender_bid_list_0".equals(tag)) {
            return new ItemVenderBidListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vender_bid_list is invalid. Received: " + tag);
        }
      }
    }
    // Null is the answer for any layout id this mapper does not hold, including ids from other
    // modules.
    return null;
  }

  /**
   * Variant for bindings over an array of root views; it reads the tag from the first view only,
   * and every path that does not throw returns null because the switch has no cases.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] is only read when at least
    // one view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is consulted; the other views in the array are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known layout with an untagged first view throws here, before the switch is reached.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of getDataBinder's lookup, from root-view tag to R.layout id; for example,
   * layout/item_left_chat_0 returns R.layout.item_left_chat, while null or an unknown tag returns
   * 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get would simply miss on null, but the early return keeps the null case explicit and
    // avoids initializing InnerLayoutIdLookup for it.
    if (tag == null) {
      return 0;
    }
    // The first access here initializes InnerLayoutIdLookup, so its map is built only when a tag
    // lookup is made, and the JVM runs that static block once even under concurrent first calls.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, so a missing key gives 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 has a name, _all, matching BR._all; any other id returns null because
   * SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Adds one further mapper, the library's base-adapters mapper, next to this one; the list is new
   * on every call and sized for that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that class has the same simple name,
    // DataBinderMapperImpl, as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for binding-variable names, initialized on the first convertBrIdToString call; its one
   * entry mirrors BR, whose only id is _all = 0.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout map used by getLayoutId, built on first use. Each key is the
   * exact string getDataBinder compares against, so the two must change together. Round trip:
   * getLayoutId of layout/fragment_pending_0 gives R.layout.fragment_pending, which the lookup
   * array maps to 17, whose case accepts that same tag and returns a FragmentPendingBindingImpl.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Keys repeat the tag literals from getDataBinder, and values are the R.layout ids from
      // INTERNAL_LAYOUT_ID_LOOKUP; a duplicate key would replace the earlier entry without notice.
      sKeys.put("layout/activity_add_bid_dialog_0", R.layout.activity_add_bid_dialog);
      sKeys.put("layout/activity_add_service_0", R.layout.activity_add_service);
      sKeys.put("layout/activity_appointment_list_0", R.layout.activity_appointment_list);
      sKeys.put("layout/activity_chat_list_0", R.layout.activity_chat_list);
      sKeys.put("layout/activity_edit_profile_0", R.layout.activity_edit_profile);
      sKeys.put("layout/activity_my_booking_0", R.layout.activity_my_booking);
      sKeys.put("layout/activity_notification_list_0", R.layout.activity_notification_list);
      sKeys.put("layout/activity_provider_request_bid_list_0", R.layout.activity_provider_request_bid_list);
      sKeys.put("layout/activity_seeker_calender_0", R.layout.activity_seeker_calender);
      sKeys.put("layout/activity_seeker_service_list_0", R.layout.activity_seeker_service_list);
      sKeys.put("layout/activity_select_type_0", R.layout.activity_select_type);
      sKeys.put("layout/activity_vendor_list_0", R.layout.activity_vendor_list);
      sKeys.put("layout/dialog_layout_terms_condition_0", R.layout.dialog_layout_terms_condition);
      sKeys.put("layout/fragment_chat_0", R.layout.fragment_chat);
      sKeys.put("layout/fragment_completed_booking_0", R.layout.fragment_completed_booking);
      sKeys.put("layout/fragment_my_booking_0", R.layout.fragment_my_booking);
      sKeys.put("layout/fragment_pending_0", R.layout.fragment_pending);
      sKeys.put("layout/fragment_repair_service_0", R.layout.fragment_repair_service);
      sKeys.put("layout/fragment_service_listing_0", R.layout.fragment_service_listing);
      sKeys.put("layout/item_appointment_list_0", R.layout.item_appointment_list);
      sKeys.put("layout/item_left_chat_0", R.layout.item_left_chat);
      sKeys.put("layout/item_notification_list_0", R.layout.item_notification_list);
      sKeys.put("layout/item_provider_booking_0", R.layout.item_provider_booking);
      sKeys.put("layout/item_right_chat_0", R.layout.item_right_chat);
      sKeys.put("layout/item_seeker_booking_0", R.layout.item_seeker_booking);
      sKeys.put("layout/item_service_list_0", R.layout.item_service_list);
      sKeys.put("layout/item_service_request_list_0", R.layout.item_service_request_list);
      sKeys.put("layout/item_user_rating_review_0", R.layout.item_user_rating_review);
      sKeys.put("layout/item_vender_bid_list_0", R.layout.item_vender_bid_list);
    }
  }
}
