// Part of the XiWan SDK stand-in (a sign-in and billing service); see XwSDK.
package com.xiwanissue.sdk.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayInfo
{
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setPrice(int price) { values.put("price", price); }
    public void setOrderId(String orderId) { values.put("orderId", orderId); }
    public void setServerId(String serverId) { values.put("serverId", serverId); }
    public void setServerName(String serverName) { values.put("serverName", serverName); }
    public void setRoleId(String roleId) { values.put("roleId", roleId); }
    public void setRoleName(String roleName) { values.put("roleName", roleName); }
    public void setRoleLevel(String roleLevel) { values.put("roleLevel", roleLevel); }
    public void setExt(String ext) { values.put("ext", ext); }

    @Override
    public String toString() { return "PayInfo" + values; }
}
