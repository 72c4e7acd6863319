/*
 * Stores app settings and account-scoped drafts in one private SharedPreferences file. Most keys
 * embed a cart type or draft id plus the current account id. getPreferences and setPreferences
 * convert between typed values and string arguments. The other methods build on them and store
 * objects as Gson JSON: per-category sync status, cart customer, coupon, note, type and products,
 * the chosen sync interval, and share drafts of publications, products, forms, emails and
 * customers. init must run before getInstance returns anything but null. Account-scoped keys
 * follow UserManager's current account at call time, so switching accounts switches which entries
 * are read and written.
 */
package dk.lannerex.siesta.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dk.lannerex.siesta.models.Cart;
import dk.lannerex.siesta.models.Customer;
import dk.lannerex.siesta.models.PublicationShareModel;
import dk.lannerex.siesta.models.SharePostPayload;
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon;
import dk.lannerex.siesta.synchronizers.DataSynchronizer;

import io.realm.RealmList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PreferencesManager {

  private static PreferencesManager sInstance;

  private static final String PREFS_KEY = "SiestaApp";
  /**
   * Static, yet set by the constructor, so each init replaces both the instance and the file
   * handle.
   */
  private static SharedPreferences prefs;

  public static PreferencesManager getInstance() {
    return sInstance;
  }

  public static PreferencesManager init(Context context) {
    sInstance = new PreferencesManager(context);
    return sInstance;
  }

  private PreferencesManager(Context context) {
    Timber.d("init PreferencesManager");

    prefs = context.getApplicationContext().getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
  }

  /**
   * type selects the getter: Int, String, Boolean, Float or Long, and defaultValue is parsed into
   * that type. Any exception, such as a value stored under another type, is logged and yields
   * null. An unknown type also yields null. The cast to T is unchecked, so the caller's declared
   * type must match type.
   */
  public <T> T getPreferences(String key, String type, String defaultValue) {
    try {
      switch (type) {
        case "Int":
         // -2137 marks a missing value when no default is given
         if (defaultValue == null) {
           int result = prefs.getInt(key, -2137);
           // A value genuinely stored as -2137 also reads back as null.
           if (result == -2137) {
             return null;
           } else {
             return (T) Integer.valueOf(result);
           }
         }
        // A null default never reaches this line. For Boolean a null default parses to false. For
        // Float and Long a null default throws, which the catch turns into null.
        return (T) Integer.valueOf(prefs.getInt(key, Integer.valueOf(defaultValue)));
        case "String":
          return (T) prefs.getString(key, defaultValue);
        case "Boolean":
          return (T) Boolean.valueOf(prefs.getBoolean(key, Boolean.valueOf(defaultValue)));
        case "Float":
          return (T) Float.valueOf(prefs.getFloat(key, Float.valueOf(defaultValue)));
        case "Long":
          return (T) Long.valueOf(prefs.getLong(key, Long.valueOf(defaultValue)));
        default:
          Timber.e("Unknown type \"" + type + "\"");
          return null;
      }
    }
    catch (Exception e) {
      Timber.e(e);
      return null;
    }
  }

  /**
   * A null value deletes the key whatever the type. An unknown type writes nothing but still
   * commits. A number string that fails to parse throws to the caller, because nothing here
   * catches it.
   */
  public void setPreferences(String key, String type, String value) {
    SharedPreferences.Editor preferencesEditor = prefs.edit();

    if (value == null) {
      preferencesEditor.remove(key);
    } else {
      switch (type) {
        case "Int":
          preferencesEditor.putInt(key, Integer.valueOf(value));
          break;
        case "String":
          preferencesEditor.putString(key, value);
          break;
        case "Boolean":
          preferencesEditor.putBoolean(key, Boolean.valueOf(value));
          break;
        case "Float":
          preferencesEditor.putFloat(key, Float.valueOf(value));
          break;
        case "Long":
          preferencesEditor.putLong(key, Long.valueOf(value));
          break;
      }
    }
    // commit writes synchronously, so a following getPreferences sees the change.
    preferencesEditor.commit();
  }

  public List<DataSynchronizer.DataSyncStatusModel> getSyncStatus(){
    // A missing key falls back to "[]" and parses as an empty list.
    String syncStatus = getPreferences("SyncStatusKey", "String", "[]");

    Gson gson = new Gson();
    Type type = new TypeToken<List<DataSynchronizer.DataSyncStatusModel>>(){}.getType();

    return gson.fromJson(syncStatus, type);
  }

  /**
   * Replaces the entry for category or appends one; if the category occurs more than once, the
   * last match is replaced. Example: stored [A:false], then (B,true) gives [A:false,B:true], then
   * (A,true) gives [A:true,B:true].
   */
  public void setSyncStatus(DataSynchronizer.DataSyncCategory category, boolean serverIsNewest){
    List<DataSynchronizer.DataSyncStatusModel> syncStatus = getSyncStatus();
    int existingCategoryIndex = -1;
    for (int i = 0; i < syncStatus.size(); i++) {
      if (syncStatus.get(i).getCategory() == category) existingCategoryIndex = i;
    }

    if (existingCategoryIndex == -1) {
      syncStatus.add(new DataSynchronizer.DataSyncStatusModel(category, serverIsNewest));
    } else {
      syncStatus.set(existingCategoryIndex, new DataSynchronizer.DataSyncStatusModel(category, serverIsNewest));
    }

    Gson gson = new Gson();
    String syncStatusJson = gson.toJson(syncStatus);

    setPreferences("SyncStatusKey", "String", syncStatusJson);
  }

  public void removeSyncStatus() {
     setPreferences("SyncStatusKey", "String", "[]");
  }

  public void updateCartCustomerStatus(Customer customer, int type) {
    // A null customer removes the key; otherwise the id is stored as an Int. Example key for type
    // 1 and account 7: CartCustomerPreference1A7.
    setPreferences("CartCustomerPreference"+type+"A"+UserManager.getInstance().getCurrentAccountId(), "Int", customer == null ? null : String.valueOf(customer.getId()));
  }

  public void updateSelectedSyncInterval(DataSynchronizer.SchedulerIntervals interval){
    setPreferences("KeySyncInterval", "String", interval.name());
  }

  public void updateCartCouponStatus(Coupon coupon, int type) {
    Gson gson = new Gson();

    // Gson turns a null coupon into the text "null", which getCartCouponStatus treats as absent.
    String couponJson = gson.toJson(coupon);

    setPreferences("CartCouponPreference"+type+"A"+UserManager.getInstance().getCurrentAccountId(), "String", couponJson);
  }

  public void updateCartNoteStatus(String note, int type) {
    // A null note removes the key.
    setPreferences("NotePrefKey"+type+"A"+UserManager.getInstance().getCurrentAccountId(), "String", note);
  }

  public void updateCartTypeStatus(Integer cartTypeId, int type) {
    setPreferences("TypePrefKey"+type+"A"+UserManager.getInstance().getCurrentAccountId(), "Int", cartTypeId == null ? null : String.valueOf(cartTypeId));
  }

  @Nullable
  public Integer getCartCustomerStatus(int type) {
    Integer customerId = getPreferences("CartCustomerPreference"+type+"A"+UserManager.getInstance().getCurrentAccountId(), "Int", null);
    return  customerId;
  }

  @Nullable
  public Coupon getCartCouponStatus(int type) {
    String couponJson = getPreferences("CartCouponPreference"+type+"A"+UserManager.getInstance().getCurrentAccountId(), "String", null);
    // A missing key and the stored text "null" both yield null.
    if (couponJson == null || couponJson.equals("null")) {
      return null;
    } else {
      Gson gson = new Gson();
      return gson.fromJson(couponJson, Coupon.class);
    }
  }
  @Nullable
  public String getCartNoteStatus(int type) {
    String name = getPreferences("NotePrefKey"+type+"A"+UserManager.getInstance().getCurrentAccountId(), "String",null);
    return name;
  }

  @Nullable
  public Integer getCartTypeStatus(int type) {
    Integer cartTypeId = getPreferences("TypePrefKey"+type+"A"+UserManager.getInstance().getCurrentAccountId(), "Int", null);
    return cartTypeId;
  }

  public DataSynchronizer.SchedulerIntervals getSelectedSyncInterval(){
    String interval = getPreferences("KeySyncInterval", "String", DataSynchronizer.SchedulerIntervals.OFF.name());

    // Defaults to OFF when unset. A stored name that matches no constant makes valueOf throw.
    return DataSynchronizer.SchedulerIntervals.valueOf(interval);
  }

  public void updateCartProductsStatus(@Nullable Cart cart, int type) {
    Gson gson = new Gson();

    // A null cart removes the key; otherwise the result of cart.derealm() is serialized.
    String json = cart != null ? gson.toJson(cart.derealm()) : null;

    setPreferences("CartPreference"+type+"A"+UserManager.getInstance().getCurrentAccountId(), "String", json);
  }

  public Cart getCartProductsStatus(int type) {
    // The default is the JSON of an empty cart, so an unset key parses to an empty cart. The
    // "null" check covers a Gson-written null.
    String json = getPreferences("CartPreference"+type+"A"+UserManager.getInstance().getCurrentAccountId(), "String", new Gson().toJson(new Cart(new ArrayList<>())));
    if (json == null || json.equals("null")) {
      return new Cart(new ArrayList<>());
    } else {
      Gson gson = new Gson();
      return gson.fromJson(json, Cart.class);
    }
  }

  public void updateShareDraftStatus(SharePostPayload draft, int id) {
    Gson gson = new Gson();
    String json = gson.toJson(draft);
    // A null draft is stored as the text "null", and Gson reads that back as null in
    // getShareDraft.
    setPreferences("DraftSharePreference"+id+"A"+UserManager.getInstance().getCurrentAccountId(), "String", json);
  }

  public SharePostPayload getShareDraft(int id) {
    String json = getPreferences("DraftSharePreference"+id+"A"+UserManager.getInstance().getCurrentAccountId(), "String", null);
    if (json != null) {
      Gson gson = new Gson();
      return gson.fromJson(json, SharePostPayload.class);
    } else {
      return null;
    }
  }

  public boolean hasSharePublication(int id) {
    // Checks the draft keyed by the current user id, not a draft id supplied by the caller.
    SharePostPayload existingDraft = getShareDraft(UserManager.getInstance().getUserID());
    if (existingDraft == null) return false;
    for (PublicationShareModel publication : existingDraft.getContent().getPublications()) {
      if (publication.getId() == id) return true;
    }
    return false;
  }

  public boolean hasShareProduct(String id) {
    SharePostPayload existingDraft = getShareDraft(UserManager.getInstance().getUserID());
    if (existingDraft == null) return false;
    for (String productId : existingDraft.getContent().getProducts()) {
      if (productId.equals(id)) return true;
    }
    return false;
  }

  public boolean hasShareForm(int id) {
    SharePostPayload existingDraft = getShareDraft(UserManager.getInstance().getUserID());
    if (existingDraft == null) return false;
    for (Integer formId : existingDraft.getContent().getForms()) {
      // formId is unboxed for this comparison.
      if (formId == id) return true;
    }
    return false;
  }

  /**
   * Stores an empty SharePostPayload under id when none exists, so the add and remove methods
   * below can dereference the draft.
   */
  public void createShareIfNotExist(int id) {
    SharePostPayload existingDraft = getShareDraft(id);
    if (existingDraft == null) {
      updateShareDraftStatus(new SharePostPayload(), id);
    }
  }

  public void addSharePublication(int id) {
    createShareIfNotExist(UserManager.getInstance().getUserID());
    int userId = UserManager.getInstance().getUserID();
    // The draft is read back after creation, the publication is added only if absent, and the
    // whole draft is rewritten. Adding id 5 twice leaves a single entry.
    SharePostPayload draft = getShareDraft(userId);
    RealmList<PublicationShareModel> publications = draft.getContent().getPublications();
    for (PublicationShareModel publication : publications) {
      if(publication.getId() == id) return;
    }
    publications.add(new PublicationShareModel(id));
    draft.getContent().setPublications(publications);
    updateShareDraftStatus(draft, userId);
  }

  /**
   * Removes the first match only and saves. If id is absent it returns false, and at most an empty
   * draft has been stored.
   */
  public boolean removeSharePublication(int id) {
    int userId = UserManager.getInstance().getUserID();
    createShareIfNotExist(userId);
    SharePostPayload draft = getShareDraft(userId);
    RealmList<PublicationShareModel> publications = draft.getContent().getPublications();
    for (int i = 0; i < publications.size(); i++) {
      if (publications.get(i).getId() == id) {
        publications.remove(i);
        draft.getContent().setPublications(publications);
        updateShareDraftStatus(draft, userId);
        return true;
      }
    }
    return false;
  }

  public void addShareProduct(String id) {
    createShareIfNotExist(UserManager.getInstance().getUserID());
    int userId = UserManager.getInstance().getUserID();
    SharePostPayload draft = getShareDraft(userId);
    RealmList<String> productIds = draft.getContent().getProducts();
    for (String productId : productIds) {
      if(productId.equals(id)) return;
    }
    productIds.add(id);
    draft.getContent().setProducts(productIds);
    updateShareDraftStatus(draft, userId);
  }

  public boolean removeShareProduct(String id) {
    int userId = UserManager.getInstance().getUserID();
    createShareIfNotExist(userId);
    SharePostPayload draft = getShareDraft(userId);
    RealmList<String> productIds = draft.getContent().getProducts();
    for (int i = 0; i < productIds.size(); i++) {
      if (productIds.get(i).equals(id)) {
        productIds.remove(i);
        draft.getContent().setProducts(productIds);
        updateShareDraftStatus(draft, userId);
        return true;
      }
    }
    return false;
  }

  public void addShareForm(int id) {
    createShareIfNotExist(UserManager.getInstance().getUserID());
    int userId = UserManager.getInstance().getUserID();
    SharePostPayload draft = getShareDraft(userId);
    RealmList<Integer> formIds = draft.getContent().getForms();
    for (Integer formId : formIds) {
      if(formId == id) return;
    }
    formIds.add(id);
    draft.getContent().setForms(formIds);
    updateShareDraftStatus(draft, userId);
  }

  public boolean removeShareForm(int id) {
    int userId = UserManager.getInstance().getUserID();
    createShareIfNotExist(userId);
    SharePostPayload draft = getShareDraft(userId);
    RealmList<Integer> forms = draft.getContent().getForms();
    for (int i = 0; i < forms.size(); i++) {
      if (forms.get(i) == id) {
        forms.remove(i);
        draft.getContent().setForms(forms);
        updateShareDraftStatus(draft, userId);
        return true;
      }
    }
    return false;
  }

  public boolean isCustomerInShareDraft(int id, int draftSharePreference) {
    SharePostPayload draft = getShareDraft(draftSharePreference);
    // Precondition: a draft must already exist under draftSharePreference.
    return draft.getCustomerIds().contains(id);
  }

  public boolean isMailInShareDraft(String mail, int draftSharePreference) {
    SharePostPayload draft = getShareDraft(draftSharePreference);
    return draft.getEmails().contains(mail);
  }

  public void  addMailToShareDraft(String mail, int draftSharePreference) {
    SharePostPayload existingDraft = getShareDraft(draftSharePreference);
    // The address is added without a duplicate check.
    existingDraft.getEmails().add(mail);
    updateShareDraftStatus(existingDraft, draftSharePreference);
  }

  public void removeMailFromShareDraft(String mail, int draftSharePreference) {
    if (isMailInShareDraft(mail, draftSharePreference)) {
      SharePostPayload existingDraft = getShareDraft(draftSharePreference);
      existingDraft.getEmails().remove(mail);
      updateShareDraftStatus(existingDraft, draftSharePreference);
    }
  }

  public void addCustomerToShareDraft(int id, int draftSharePreference) {
    SharePostPayload existingDraft = getShareDraft(draftSharePreference);
    existingDraft.getCustomerIds().add(id);
    updateShareDraftStatus(existingDraft, draftSharePreference);
  }

  public void removeCustomerFromShareDraft(int id, int draftSharePreference) {
    if (isCustomerInShareDraft(id, draftSharePreference)) {
      SharePostPayload existingDraft = getShareDraft(draftSharePreference);
      // Removes by position from indexOf, because remove(id) with an int argument would itself be
      // read as a position.
      existingDraft.getCustomerIds().remove(existingDraft.getCustomerIds().indexOf(id));
      updateShareDraftStatus(existingDraft, draftSharePreference);
    }
  }

  /**
   * Returns null when there is no draft. Ids that RealmManager cannot resolve are skipped, so the
   * result can be shorter than the stored id list.
   */
  public List<Customer> getFullReferenceCustomersFromDraft(int draftSharePreference) {
    SharePostPayload draft = getShareDraft(draftSharePreference);

    if (draft == null) return null;

    List<Customer> customers = new ArrayList<>();
    for (Integer id : draft.getCustomerIds()) {
      Customer customer = RealmManager.getInstance().getCustomerById(id);
      if (customer != null) {
        customers.add(customer);
      }
    }
    return customers;
  }
}
