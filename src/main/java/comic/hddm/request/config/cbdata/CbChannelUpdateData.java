/*
 * Package-private, deprecated holder of a client name, a package name and an int is_update value;
 * nothing in this class interprets that value, so callers decide what each number means.
 */
package comic.hddm.request.config.cbdata;

/**
 * 旧版获取到的数据对象
 */
@Deprecated
class CbChannelUpdateData {
    private String client_name;
    private int is_update;
    private String package_name;

    public CbChannelUpdateData() {
    }

    public String getClient_name() {
        return client_name;
    }

    public int getIs_update() {
        return is_update;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setClient_name(final String client_name) {
        this.client_name = client_name;
    }

    public void setIs_update(final int is_update) {
        this.is_update = is_update;
    }

    public void setPackage_name(final String package_name) {
        this.package_name = package_name;
    }

}
