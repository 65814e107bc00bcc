/*
 * Converts a list entry to an l: type and template are copied and the template is split into two
 * integers. When data is present, its user, covers, description, id, name and number are copied
 * too.
 */
package com.beltetec.haoduo.request.data.cbdata;

import com.beltetec.haoduo.request.a.a_2;
import com.beltetec.haoduo.request.data.c.b_2;
import com.beltetec.haoduo.request.data.uidata.l;

import java.util.ArrayList;
import java.util.List;

public class CbCosplayListItem implements b_2<l> {

    private String type;
    private String template;
    private CbCosplayItem data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public CbCosplayItem getData() {
        return data;
    }

    public void setData(CbCosplayItem data) {
        this.data = data;
    }

    @Override
    public l change() {
        l item=new l();
        item.a(type);
        item.b(template);
        // template must be non-null and hold at least two numeric parts separated by underscores,
        // e.g. 2_3 gives 2 and 3; otherwise the split or the parsing throws.
        String[] sizes = template.split("_");
        item.a(Integer.valueOf(sizes[0]));
        item.b(Integer.valueOf(sizes[1]));

        if (data!=null) {
            item.a(data.getUser());
            // Covers stays an empty list, not null, when data has no covers, and each entry is
            // built from the same cover string passed through two calls.
            List<l.a_2> covers=new ArrayList<>();

            List<String> cover = data.getCover();
            if (cover!=null){
                for (int i=0;i<cover.size();i++){
                    covers.add(new l.a_2(a_2.h(cover.get(i)),a_2.f(cover.get(i))));
                }
            }
            item.a(covers);
            item.e(data.getDesc());
            item.c(data.getId());
            item.d(data.getName());
            item.c(data.getNumber());
        }
        return item;
    }


}
