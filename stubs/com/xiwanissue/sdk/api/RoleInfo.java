// Part of the XiWan SDK stand-in (a sign-in and billing service); see XwSDK.
package com.xiwanissue.sdk.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class RoleInfo
{
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setRoleId(String roleId) { values.put("roleId", roleId); }
    public void setRoleName(String roleName) { values.put("roleName", roleName); }
    public void setRoleLevel(String roleLevel) { values.put("roleLevel", roleLevel); }
    public void setServerId(String serverId) { values.put("serverId", serverId); }
    public void setServerName(String serverName) { values.put("serverName", serverName); }

    @Override
    public String toString() { return "RoleInfo" + values; }
}
