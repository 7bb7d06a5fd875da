/*
 * Turns the address-book response into nodes in the static AddressBookActivity.contacts list, then
 * refreshes the owner's adapter. onSuccess reads the app_addrlist_response object and appends
 * nodes in a fixed order. First comes a type "1" node, then one type "2" node per teacher
 * department with its members. After that comes a type "3" node, then one type "4" node per class.
 * This callback only appends to contacts and never clears it. A JSONException and a transport
 * failure both end in onFailure, which shows the failure label and a toast.
 */
package com.syretec.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.entity.AddressNode;
import com.syretec.entity.ClassMember;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressBookCallback extends RequestCallBack<String> {
    /**
     * Activity whose adapter, empty-state views and toast this callback updates.
     */
    final AddressBookActivity owner;

    AddressBookCallback(AddressBookActivity owner) {

        this.owner = owner;

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

        Log.i(owner.tag, "请求成功!");

        try {

            Log.i(owner.tag, responseInfo.result);

            JSONObject object = new JSONObject(responseInfo.result);
            JSONObject subObject = object.getJSONObject("app_addrlist_response");

            if (subObject.has("teacher")) {

                // The type "1" node carries no id, name or member list and is added before any
                // department node.
                AddressNode teacherNode = new AddressNode("1", null, null, null);
                AddressBookActivity.contacts.add(teacherNode);

                JSONArray array = subObject.getJSONArray("teacher");

                for (int i = 0; i < array.length(); i++) {

                    JSONObject departmentObj = array.getJSONObject(i);//获取到部门对象

                    String depart_id = departmentObj.getString("depart_id");
                    String depart_name = departmentObj.getString("depart_name");

                    ArrayList<ClassMember> items = new ArrayList<>();

                    // A department without child_list still gets a node, with an empty member list
                    // rather than null.
                    if (departmentObj.has("child_list")) {

                        JSONArray subArray = departmentObj.getJSONArray("child_list");

                        for (int j = 0; j < subArray.length(); j++) {

                            JSONObject contactObj = subArray.getJSONObject(j);

                            String id = contactObj.getString("id");
                            String t_name = contactObj.getString("name");
                            String mobile = contactObj.getString("mobile");

                            // Only head_url is optional and stays null when absent; a missing id,
                            // name or mobile throws JSONException and ends the parse.
                            String head_url = null;

                            if (contactObj.has("head_url")) {
                                head_url = contactObj.getString("head_url");
                            }

                            items.add(new ClassMember(id, t_name, mobile, null, head_url));

                        }
                    }

                    AddressNode info = new AddressNode("2", depart_id, depart_name, items);
                    AddressBookActivity.contacts.add(info);

                }

            }

            // The student section is read independently, so a response with only students still
            // gets the type "3" and "4" nodes.
            if (subObject.has("student")) {

                AddressNode studentNode = new AddressNode("3", null, null, null);
                AddressBookActivity.contacts.add(studentNode);

                JSONArray array = subObject.getJSONArray("student");

                for (int i = 0; i < array.length(); i++) {

                    JSONObject classObj = array.getJSONObject(i);

                    String class_id = classObj.getString("class_id");
                    String class_name = classObj.getString("class_name");

                    // Class nodes hold a null member list; only department nodes carry members.
                    AddressNode info = new AddressNode("4", class_id, class_name, null);

                    AddressBookActivity.contacts.add(info);

                }

            }

            // A JSONException skips this notify; the catch notifies for the nodes added before the
            // error and shows the failure.
            owner.adapter.notifyDataSetChanged();

        } catch (JSONException e) {

            e.printStackTrace();

            owner.adapter.notifyDataSetChanged();

            // Wrapping the JSONException routes a parse error through the same label and toast as
            // a network failure.
            onFailure(new HttpException(e), e.getMessage());

        }


    }

    @Override
    public void onFailure(HttpException e, String s) {

        ViewUtils.showLabel(owner.emptyView1, owner.emptyView2, owner.emptyText, "加载失败,请检查网络状况");

        owner.showToast("网络错误");

    }
}
