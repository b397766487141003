/*
 * Sends every API call as a POST through one lazily created Volley queue, with cookies kept by a
 * default CookieManager installed alongside it. post copies the caller's parameters and wraps them
 * in an ApiRequest. That request's headers carry the app version, the device and, when the current
 * user has a token, an authorization value. post also tags the request with the callback's tag so
 * cancel can drop it, and takes the retry count from the callback. The remaining static methods
 * are buyer-side calls that only fill a parameter map and name an endpoint, and PcwApi goes
 * through the same post for supplier-side calls.
 */
package com.sysanor.pcwsupplier.api;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.bean.Address;
import com.sysanor.pcwsupplier.bean.Area;
import com.sysanor.pcwsupplier.bean.Category;
import com.sysanor.pcwsupplier.bean.Customer;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.bean.Purchase;
import com.sysanor.pcwsupplier.bean.User;
import com.sysanor.pcwsupplier.util.AppInfo;
import com.sysanor.pcwsupplier.util.LogUtils;
import com.sysanor.pcwsupplier.util.MoneyFormatter;

import org.json.JSONObject;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiClient {
    /**
     * Created once by getQueue on first use and reused for every request after that.
     */
    private static RequestQueue queue;

    /**
     * The cookie manager becomes the process-wide default before the queue exists, so connections
     * opened through HttpURLConnection pick up server cookies and return them on later requests.
     */
    static RequestQueue getQueue() {
        if (ApiClient.queue == null) {
            // Session cookies are kept by a process-wide cookie manager
            CookieManager cm = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            CookieHandler.setDefault(cm);
            // Built on the application instance from MyApp, so the queue is not tied to any single
            // screen.
            ApiClient.queue = Volley.newRequestQueue(MyApp.getInstance());
        }
        return ApiClient.queue;
    }

    /**
     * Drops every queued or running request whose tag equals the given one; post tags each request
     * with callback.getTag(), so callers pass the same object their callback returns from getTag.
     */
    public static void cancel(Object tag) {
        ApiClient.getQueue().cancelAll(tag);
    }

    /**
     * Queues the request and returns at once; the result or error arrives later through the
     * callback.
     */
    public static <T> void post(String url, Map<String, Object> params,
                                final ApiCallback<T> callback) {
        // A null map counts as no parameters, which the buyer-side calls that pass null rely on.
        if (params == null)
            params = new HashMap<String, Object>();
        // Only the parameter keys are logged, so values such as passwords stay out of the log.
        LogUtils.log("request" + params.keySet().toString());
        // Copying into a fresh map means later changes to the caller's map do not alter this
        // request's body.
        final Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.putAll(params);
        ApiRequest postRequest = new ApiRequest(Request.Method.POST, url,
                callback) {

            @Override
            public Map<String, String> getHeaders() {
                // Headers are rebuilt each time Volley asks for them, so the token used is the one
                // the current user holds when the request is sent, not when it was queued.
                Map<String, String> headerParams = new HashMap<String, String>();
                headerParams.put("version", AppInfo.getVersion());
                headerParams.put("device", "android");
                // The authorization header is left out entirely when the token is null or empty.
                if (!TextUtils.isEmpty(MyApp.getInstance().getCurrentUser().getToken()))
                    headerParams.put("authorization",
                            "b2b " + MyApp.getInstance().getCurrentUser().getToken());
                return headerParams;
            }

            @Override
            protected Map<String, Object> getRequestParams() {
                return requestParams;
            }

        };
        postRequest.setTag(callback.getTag());
        // 3000 ms initial timeout, getRetryCount() retries (0 by default, so one attempt) and a
        // backoff multiplier of 1.0.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(3000,
                callback.getRetryCount(), 1.0f));
        ApiClient.getQueue().add(postRequest);
    }

    // Calls of the buyer-side screens (friends, addresses, purchases, other suppliers' shops)

    public static void getAreas(ApiCallback<List<Area>> callback) {
        post("http://www.supplier.example/api/pcb/pcb_v1/home/area/all", null, callback);
    }

    public static void findUserByPhone(String mobile, ApiCallback<User> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        post("http://www.supplier.example/api/pcb/pcb_v1/home/friend/find", params, callback);
    }

    public static void getNewFriends(ApiCallback<List<User>> callback) {
        post("http://www.supplier.example/api/pcb/pcb_v1/home/friend/newList", null, callback);
    }

    public static void addFriend(int userId, ApiCallback<JSONObject> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", userId);// 对方的用户ID
        post("http://www.supplier.example/api/pcb/pcb_v1/home/friend/add", params, callback);
    }

    public static void acceptFriend(int id, ApiCallback<JSONObject> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);// 好友申请ID
        post("http://www.supplier.example/api/pcb/pcb_v1/home/friend/accept", params, callback);
    }

    public static void ignoreFriend(int id, ApiCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);// 好友申请ID
        post("http://www.supplier.example/api/pcb/pcb_v1/home/friend/ignore", params, callback);
    }

    public static void getCustomer(int id, ApiCallback<User> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);// 客户关系ID
        post("http://www.supplier.example/api/pcb/pcb_v1/home/customer/info", params, callback);
    }

    /** The accounts that hold the user as a customer, each with the id of that customer relation. */
    public static void getSuppliers(ApiCallback<List<Customer>> callback) {
        post("http://www.supplier.example/api/pcb/pcb_v1/home/customer/suppliers", null, callback);
    }

    public static void updateDiscount(int id, double rate, ApiCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);// 客户关系ID
        // The rate goes through MoneyFormatter rather than as a raw double, as saveCustomer does
        // for its rate.
        params.put("rate", MoneyFormatter.format(rate));// 折扣，0.85为八五折
        post("http://www.supplier.example/api/pcb/pcb_v1/home/customer/discount", params, callback);
    }

    public static void getCategories(String shopSn, ApiCallback<List<Category>> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("shop_sn", shopSn);
        post("http://www.supplier.example/api/pcb/pcb_v1/home/shop/categories", params, callback);
    }

    /**
     * Together with getCategories, browses another account's shop by its shop_sn, narrowed to one
     * category id.
     */
    public static void getProducts(String shopSn, long catId, ApiCallback<List<Product>> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("shop_sn", shopSn);
        params.put("cat_id", catId);
        post("http://www.supplier.example/api/pcb/pcb_v1/home/shop/goods", params, callback);
    }

    public static void getAddressList(ApiCallback<List<Address>> callback) {
        post("http://www.supplier.example/api/pcb/pcb_v1/home/address/all", null, callback);
    }

    /**
     * Sends the addressParams fields without an id; updateAddress adds the id to the same field
     * set.
     */
    public static void addAddress(Address address, ApiCallback<Address> callback) {
        post("http://www.supplier.example/api/pcb/pcb_v1/home/address/add", addressParams(address), callback);
    }

    public static void updateAddress(Address address, ApiCallback<Address> callback) {
        Map<String, Object> params = addressParams(address);
        params.put("id", address.getId());
        post("http://www.supplier.example/api/pcb/pcb_v1/home/address/update", params, callback);
    }

    public static void deleteAddress(Address address, ApiCallback<JSONObject> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", address.getId());
        post("http://www.supplier.example/api/pcb/pcb_v1/home/address/delete", params, callback);
    }

    /**
     * Shared by add and update so both send the same field set; the address id is never added
     * here.
     */
    private static Map<String, Object> addressParams(Address address) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", address.getName());// 收货人
        params.put("mobile", address.getMobile());
        params.put("address", address.getAddress());// 详细地址
        params.put("province", address.getProvince());
        params.put("city", address.getCity());
        params.put("area", address.getArea());
        params.put("area_id", address.getAreaId());// 区县ID
        return params;
    }

    // state: 1 unpaid, 2 to ship, 3 shipped, 4 completed, 5 refund
    public static void getPurchases(int state, int page, ApiCallback<List<Purchase>> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("state", state);
        params.put("page", page);
        params.put("pageSize", 50);
        post("http://www.supplier.example/api/pcb/pcb_v1/home/order/all", params, callback);
    }

    // The purchases made from one supplier (the supplier's user id)
    public static void getCustomerPurchases(int supplierId, ApiCallback<List<Purchase>> callback, int page) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("suppliers_id", supplierId);
        params.put("page", page);
        params.put("pageSize", 50);
        post("http://www.supplier.example/api/pcb/pcb_v1/home/order/all", params, callback);
    }

    public static void getPurchase(int tempPurchaseId, ApiCallback<Purchase> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("temp_purchase_id", tempPurchaseId);
        post("http://www.supplier.example/api/pcb/pcb_v1/home/order/detail", params, callback);
    }

    // action: "cancel" an unpaid purchase, "receive" confirms a shipped one
    public static void purchaseAction(String action, int tempPurchaseId, ApiCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("action", action);
        params.put("temp_purchase_id", tempPurchaseId);
        post("http://www.supplier.example/api/pcb/pcb_v1/home/order/action", params, callback);
    }
}
