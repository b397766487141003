/*
 * Builds the parameter maps for the supplier-side calls and hands each to ApiClient.post, which
 * queues it as a POST carrying the shared headers and the callback's tag. saveCustomer and login
 * check their input first and report a problem by calling callback.onError directly, so no request
 * goes out. Lists of products and files are flattened into indexed keys such as
 * goods[0][goods_id], in list order. Most paged lists ask for 50 rows per page; listWithdrawals
 * takes a size and falls back to 50.
 */
package com.sysanor.pcwsupplier.api;

import android.text.TextUtils;

import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.util.MoneyFormatter;
import com.sysanor.pcwsupplier.bean.Account;
import com.sysanor.pcwsupplier.bean.Bank;
import com.sysanor.pcwsupplier.bean.Bill;
import com.sysanor.pcwsupplier.bean.Brand;
import com.sysanor.pcwsupplier.bean.Customer;
import com.sysanor.pcwsupplier.bean.Freight;
import com.sysanor.pcwsupplier.bean.Picture;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.bean.Promotion;
import com.sysanor.pcwsupplier.bean.Share;
import com.sysanor.pcwsupplier.bean.User;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PcwApi {

    /**
     * Sets a customer-specific price for one product; deleteGoodsPrice removes the same customer
     * and goods pair. The price goes as a raw double, unlike rates, which pass through
     * MoneyFormatter.
     */
    public static void setGoodsPrice(double price, int customerId, int goodsId,
                                     ApiCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("price", price);// 产品折后价格
        params.put("customer_id", customerId);// 客户ID
        params.put("goods_id", goodsId);// 产品ID
        ApiClient
                .post("http://www.supplier.example/api/pcb/pcb_v1/admin/customer/setGoodsPrice", params, callback);
    }

    public static void listOrders(int state, int page, ApiCallback<List<Bill>> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("pageSize", 50);
        // A state of 0 leaves the state key out, so only page and pageSize are sent; any other
        // value, e.g. 2, is sent as given.
        if (state != 0)
            params.put("state", state);
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/order/all", params, callback);
    }

    /**
     * Same endpoint as listAllGoods; the added customer_id is the only difference between the two.
     */
    public static void listGoodsByBrand(int customerId, long selectedBrand,
                                        ApiCallback<List<Product>> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("customer_id", customerId);
        params.put("brand_id", selectedBrand);
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/goods/all", params, callback);
    }

    public static void listIncome(int page, ApiCallback<List<Bill>> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);// 页码
        params.put("pageSize", 50);// 每页数量
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/account/income", params, callback);
    }

    /**
     * payAmount is sent as given and is not derived from the products here, so the caller keeps it
     * consistent with counts and prices. products must not be null.
     */
    public static void createOrder(int customerId, String customerName,
                                   String customerMobile, String address, String description, double payAmount, List<Product> products,
                                   ApiCallback<Bill> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("customer_id", customerId);
        params.put("name", customerName);// 客户名称
        params.put("mobile", customerMobile);// 客户手机
        params.put("address", address);// 收货地址
        params.put("money", payAmount);// 订单总金额
        // An empty or null description is omitted rather than sent blank.
        if (!TextUtils.isEmpty(description))
            params.put("description", description);// 备注
        // Each product becomes three indexed keys in list order. For two products the keys are
        // goods[0][goods_id], goods[0][amount] and goods[0][price], then the same with index 1. An
        // empty list sends no goods keys.
        if (products.size() > 0) {
            int i = 0;
            for (Product product : products) {
                params.put("goods[" + i + "][goods_id]", product.getId());// 商品ID
                params.put("goods[" + i + "][amount]", product.getCount());// 商品数量
                // Sends getOutPrice, as quoteCustomerGoods does; updateGoods sends getPrice
                // instead.
                params.put("goods[" + i + "][price]", product.getOutPrice());// 商品价格
                i++;
            }
        }
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/customer/orderCreate", params, callback);
    }

    /**
     * Builds the same indexed goods keys as createOrder but without amounts, and the reply is a
     * Share rather than a Bill.
     */
    public static void quoteCustomerGoods(int customerId,
                                          List<Product> products, ApiCallback<Share> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("customer_id", customerId);
        if (products.size() > 0) {
            int i = 0;
            for (Product product : products) {
                params.put("goods[" + i + "][goods_id]", product.getId());// 商品ID
                params.put("goods[" + i + "][price]", product.getOutPrice());// 商品价格
                i++;
            }
        }
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/customer/quote", params, callback);
    }

    public static void listAllGoods(long selectedBrand,
                                    ApiCallback<List<Product>> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("brand_id", selectedBrand);
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/goods/all", params, callback);
    }

    public static void updateBrand(long brandId, String name,
                                   ApiCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("brand_id", brandId);
        params.put("brand_name", name);
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/brand/update", params, callback);
    }

    /**
     * An empty map behaves like null in ApiClient.post: no body parameters are sent.
     */
    public static void getUserInfo(ApiCallback<User> callback) {
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/user/info", new HashMap<String, Object>(), callback);
    }

    /**
     * Validates in a fixed order and stops at the first failure. It calls onError synchronously
     * with a message-only ApiError (code 0) and sends nothing; a customer reaches the network only
     * after passing every check.
     */
    public static void saveCustomer(Customer customer, ApiCallback<String> callback) {
        // The name is checked after trimming, so an all-space name fails, but the untrimmed name
        // is what gets sent.
        if (TextUtils.isEmpty(customer.getName().trim())) {
            callback.onError(new ApiError("客户姓名不可为空"));
        } else if (TextUtils.isEmpty(customer.getMobile())) {
            callback.onError(new ApiError("手机号码不可为空"));
        } else if (customer.getMobile().length() != 11) {
            callback.onError(new ApiError("手机号码不规范"));
        } else if (customer.getMobile().equals(
                MyApp.getInstance().getCurrentUser().getPhone())) {
            callback.onError(new ApiError("不可添加自己"));
        } else if (customer.getRate() <= 0) {
            callback.onError(new ApiError("折扣需大于0"));
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("name", customer.getName());
            params.put("mobile", customer.getMobile());
            params.put("rate", MoneyFormatter.format(customer.getRate()));
            params.put("desc", customer.getDesc());
            // An id of -1 marks a new customer and goes to the add endpoint with no id. Any other
            // id updates that customer and is sent with the fields.
            if (customer.getId() == -1) {
                ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/customer/add", params, callback);
            } else {
                params.put("id", customer.getId());
                ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/customer/update", params,
                        callback);
            }
        }
    }

    public static void deleteGoods(Product product, ApiCallback<JSONObject> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("goods_id", product.getId());
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/goods/delete", params, callback);
    }

    /**
     * The File object itself goes into the parameter map under the file key; the reply is a
     * Picture.
     */
    public static void uploadGoodsFile(File file, ApiCallback<Picture> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("file", file);
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/goods/uploadFile", params, callback);
    }

    /**
     * Fees go as doubles and their units as free strings; updateShipping sends the same fields
     * plus shipping_id.
     */
    public static void addShipping(String shippingName, double start,
                                   String starUnit, double step, String stepUnit,
                                   ApiCallback<Freight> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", shippingName);// 运费名称
        params.put("basic_fee", start);// 起步价
        params.put("basic_value", starUnit);// 起步价单位
        params.put("step_fee", step);// 步价费
        params.put("step_value", stepUnit);// 阶梯单位
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/goods/addShipping", params, callback);
    }

    public static void updateShipping(String shippingName, int shippingId,
                                      double start, String starUnit, double step, String stepUnit,
                                      ApiCallback<Freight> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("shipping_id", shippingId);// 快递方式ID
        params.put("name", shippingName);// 运费名称
        params.put("basic_fee", start);// 起步价
        params.put("basic_value", starUnit);// 起步价单位
        params.put("step_fee", step);// 步价费
        params.put("step_value", stepUnit);// 阶梯单位
        ApiClient
                .post("http://www.supplier.example/api/pcb/pcb_v1/admin/goods/updateShipping", params, callback);
    }

    /**
     * Supplier-side counterpart of ApiClient.purchaseAction: it posts to the admin order endpoint
     * and adds a type value.
     */
    public static void performOrderAction(String action, int tempPurchaseId,
                                          int type, ApiCallback<JSONObject> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("temp_purchase_id", tempPurchaseId);// 订单ID
        params.put("action", action);
        params.put("type", type);
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/order/action", params, callback);
    }

    /**
     * Submits one goods group and every product in it in a single request, with model sent under
     * the version key. products must not be null, nor may any product's image list be.
     */
    public static void updateGoods(String title, int minAmount, String model,
                                   long brandId, String unit, List<Product> products,
                                   ApiCallback<JSONObject> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", title);// 产品名称
        params.put("min_amount", minAmount);
        params.put("brand_id", brandId);// 品牌ID
        params.put("unit", unit);// 计量单位
        params.put("version", model);// 货号
        // Keys are indexed per product i and, for images, per position j. A product at index 0
        // with two images yields goods[0][imgs][0] and goods[0][imgs][1], and one with no images
        // sends no imgs keys. Products marked for deletion are still sent, carrying their
        // is_delete flag.
        if (products.size() > 0) {
            int i = 0;
            for (Product product : products) {
                params.put("goods[" + i + "][is_pass]", product.getIsPass());// 是否上架
                params.put("goods[" + i + "][is_delete]", product.isDelete());// 是否删除
                for (int j = 0; j < product.getImgs().size(); j++) {
                    params.put("goods[" + i + "][imgs][" + j + "]", product
                            .getImgs().get(j).getImgId());// 图片ID
                }
                params.put("goods[" + i + "][color]", product.getColor());// 规格/颜色
                // Sends getPrice, not the getOutPrice that createOrder and quoteCustomerGoods
                // send.
                params.put("goods[" + i + "][price]", product.getPrice());// 供货价格
                params.put("goods[" + i + "][goods_id]", product.getId());// 产品ID
                i++;
            }
        }
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/goods/update", params, callback);
    }

    /**
     * Posts to a payment script outside the api path the other calls use; only the order serial is
     * sent.
     */
    public static void getWxpayOrder(String order, ApiCallback<JSONObject> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("order_sn", order);// 订单流水号
        ApiClient.post("http://pwww.supplier.example/ecshop2/MobileAPI/shop/AskPriceApi/Wxpay/app/do_order.php",
                params, callback);
    }

    /**
     * Checks run before any request: empty account, then empty password, then a password shorter
     * than 6 characters, e.g. five characters. Each failure is reported through onError with code
     * 0 and nothing is sent.
     */
    public static void login(String user, String password, ApiCallback<User> callback) {
        if (TextUtils.isEmpty(user))
            callback.onError(new ApiError("手机号不能为空"));
        else if (TextUtils.isEmpty(password))
            callback.onError(new ApiError("密码不能为空"));
        else if (password.length() < 6)
            callback.onError(new ApiError("密码错误"));
        else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("account", user);
            params.put("password", password);
            ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/user/login", params, callback);
        }
    }

    /**
     * Sets a new password with an SMS code; changePasswordByOld does the same with the old
     * password instead.
     */
    public static void resetPassword(String user, String password, String smsCode,
                                     ApiCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", user);
        params.put("code", smsCode);
        params.put("password", password);
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/user/modifyPassword", params, callback);
    }

    /**
     * Only fields with content are sent: null or empty strings are left out, and the image file
     * goes under img_b2b only when non-null. A call with everything empty posts an empty map.
     */
    public static void updateUserProfile(String companyName, String realName, String qq,
                                         String address, String cashType, String sellInfo, File file,
                                         ApiCallback<User> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(companyName))
            params.put("c_name", companyName);
        if (!TextUtils.isEmpty(realName))
            params.put("u_name", realName);
        if (!TextUtils.isEmpty(qq))
            params.put("qq", qq);
        if (!TextUtils.isEmpty(address))
            params.put("address", address);
        if (!TextUtils.isEmpty(cashType))
            params.put("pcy_company_cashtype", cashType);
        if (!TextUtils.isEmpty(sellInfo))
            params.put("pcy_company_sellinfo", sellInfo);
        if (file != null)
            params.put("img_b2b", file);
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/user/modify", params, callback);
    }

    /**
     * money is sent as the caller's string and city_flag as a boolean; money_pwd goes under the
     * password key.
     */
    public static void withdraw(String money, String account, boolean cityFlag,
                                String bankName, String bankNumber, String money_pwd,
                                ApiCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("money", money);
        params.put("account", account);
        params.put("city_flag", cityFlag);
        params.put("bank_name", bankName);
        params.put("bank_number", bankNumber);
        params.put("password", money_pwd);
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/account/takeOut", params, callback);
    }

    /**
     * files must not be null. Null entries are skipped but keep their index, so {a, null, b} sends
     * file[0] and file[2] with no file[1].
     */
    public static void addPromotion(String brief, String content, File[] files,
                                    ApiCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("title", brief);
        params.put("content", content);
        for (int i = 0; i < files.length; i++) {
            if (files[i] != null)
                params.put("file[" + i + "]", files[i]);
        }
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/quanzi/add", params, callback);
    }

    /**
     * A customerId of 0 leaves customer_id out, so the request carries only paging.
     */
    public static void listCustomerOrders(int customerId, int page,
                                          ApiCallback<List<Bill>> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);// 页码
        params.put("pageSize", 50);// 每页数量
        if (customerId != 0)
            params.put("customer_id", customerId);// 客户ID
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/customer/order", params, callback);
    }

    /**
     * Same endpoint as getGoodsDetail, with customer_id added.
     */
    public static void getGoodsDetailForCustomer(int customerId,
                                                 long goodsId, ApiCallback<List<Product>> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("goods_id", goodsId);// 商品ID
        params.put("customer_id", customerId);// 客户ID
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/goods/detail", params, callback);
    }

    /**
     * Posts to a buyer-side endpoint, as payOtherOrder does, with only the order id.
     */
    public static void payOrder(int tempPurchaseId, ApiCallback<JSONObject> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("temp_purchase_id", tempPurchaseId);// 订单ID
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/home/order/pay", params, callback);
    }

    public static void getGoodsDetail(long goodsId, ApiCallback<List<Product>> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("goods_id", goodsId);// 商品ID
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/goods/detail", params, callback);
    }

    public static void logout(ApiCallback<String> callback) {
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/user/logout", new HashMap<String, Object>(), callback);
    }

    /**
     * A pageSize of 0 falls back to 50: (type, 1, 0) asks for page 1 with 50 rows, (type, 1, 20)
     * with 20.
     */
    public static void listWithdrawals(String type, int page, int pageSize,
                                       ApiCallback<List<Bank>> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);// 提现列表类型
        params.put("page", page);// 提现列表页码
        if (pageSize != 0) {
            params.put("pageSize", pageSize);// 每页数量
        } else
            params.put("pageSize", 50);
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/account/takeOutList", params, callback);
    }

    public static void addBrand(String name, ApiCallback<Brand> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("brand_name", name);
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/brand/add", params, callback);
    }

    public static void sendCheckCode(String mobile, String type,
                                     ApiCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        params.put("type", type);
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/user/sendCheckCode", params, callback);
    }

    /**
     * Code, mobile and password are sent together with no local checks, unlike login.
     */
    public static void register(String phone, String password, String smsCode,
                                ApiCallback<JSONObject> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("code", smsCode);
        params.put("mobile", phone);
        params.put("password", password);
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/user/register", params, callback);
    }

    /**
     * type is sent alongside the order id, as in performOrderAction.
     */
    public static void getOrderDetail(int temp_purchase_id, int type,
                                      ApiCallback<Bill> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("temp_purchase_id", temp_purchase_id);// 订单ID
        params.put("type", type);// 类型
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/order/detail", params, callback);
    }

    public static void payOtherOrder(int temp_purchase_id,
                                     ApiCallback<JSONObject> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("temp_purchase_id", temp_purchase_id);// 订单ID
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/home/index/payOther", params, callback);
    }

    public static void deleteBrand(long brandId, ApiCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("brand_id", brandId);
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/brand/delete", params, callback);
    }

    public static void listShipping(ApiCallback<List<Freight>> callback) {
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/goods/allShipping", new HashMap<String, Object>(), callback);
    }

    /**
     * Both passwords are sent as given, with none of the local length checks that login makes.
     */
    public static void changePasswordByOld(String new_password, String old_password,
                                           ApiCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("password", new_password);
        params.put("oldPassword", old_password);
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/user/modifyPassword2", params, callback);
    }

    /**
     * suggestion is sent under the other key, and contact under mobile.
     */
    public static void submitFeedback(String content, String contact,
                                      String suggestion, ApiCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("content", content);// 反馈内容
        params.put("mobile", contact);// 联系方式
        params.put("other", suggestion);
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/other/feedback", params, callback);
    }

    public static void deleteGoodsPrice(int customerId, int goodsId, ApiCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("customer_id", customerId);// 客户ID
        params.put("goods_id", goodsId);// 商品ID
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/customer/deleteGoodsPrice", params,
                callback);
    }

    public static void deleteCustomer(int id, ApiCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/customer/delete", params, callback);
    }

    /**
     * The customer id is a long here, while the other customer calls take an int.
     */
    public static void listCustomerGoods(long id, ApiCallback<List<Product>> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("customer_id", id);// 客户ID
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/customer/allGoods", params, callback);
    }

    public static void listBrands(ApiCallback<List<Brand>> callback) {
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/brand/all", new HashMap<String, Object>(), callback);
    }

    public static void verifyCheckCode(String phone, String smsCode,
                                       ApiCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", phone);
        params.put("code", smsCode);
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/user/verifyCheckCode", params, callback);
    }

    public static void listCustomers(ApiCallback<List<Customer>> callback) {
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/customer/all", new HashMap<String, Object>(), callback);
    }

    public static void deleteShipping(int id, ApiCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("shipping_id", id);// 快递方式ID
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/goods/deleteShipping", params, callback);
    }

    public static void listPromotions(ApiCallback<List<Promotion>> callback) {
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/quanzi/all", new HashMap<String, Object>(), callback);
    }

    public static void deletePromotion(int q_id, ApiCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("q_id", q_id);
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/quanzi/delete", params, callback);
    }

    public static void listBanks(ApiCallback<List<Bank>> callback) {
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/account/bankList", new HashMap<String, Object>(), callback);
    }

    /**
     * Paged at a fixed 50 rows per page.
     */
    public static void listNewCustomers(int page, ApiCallback<List<Customer>> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("pageSize", 50);
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/customer/newList", params, callback);
    }

    public static void getBankInfo(ApiCallback<Bank> callback) {
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/account/bankInfo", new HashMap<String, Object>(), callback);
    }

    /**
     * Shares one order by its id; getShareShop below needs no parameters and also replies with a
     * Share.
     */
    public static void getShareOrder(int temp_purchase_id, ApiCallback<Share> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("temp_purchase_id", temp_purchase_id);// 订单ID
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/other/shareOrder", params, callback);
    }

    public static void getAccountInfo(ApiCallback<Account> callback) {
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/account/other", new HashMap<String, Object>(), callback);
    }

    public static void getShareShop(ApiCallback<Share> callback) {
        ApiClient.post("http://www.supplier.example/api/pcb/pcb_v1/admin/other/shareShop", new HashMap<String, Object>(), callback);
    }
}
