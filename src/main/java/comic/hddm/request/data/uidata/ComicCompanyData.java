/*
 * A read-only record of a company's id, name and vendor type; it has getters only, so its fields
 * are filled from outside this class.
 */
package comic.hddm.request.data.uidata;

import java.io.Serializable;

public class ComicCompanyData implements Serializable {
    private String id;
    private String name;
    private String vendor_type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVendor_type() {
        return vendor_type;
    }
}
