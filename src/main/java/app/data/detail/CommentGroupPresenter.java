/*
 * Keeps one CommentPresenter per chapter id, all bound to this presenter's CommentView and built
 * with a null third argument. getCommentGroup creates an entry on first request and reuses it
 * afterwards. onDestroy calls destroyPresenter on each entry, then empties the map.
 */
package app.data.detail;

import app.mvp.ViewPresenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommentGroupPresenter extends ViewPresenter<CommentView> {
    private Map<String,CommentPresenter> commentGroups=new ConcurrentHashMap<>();

    public CommentGroupPresenter(CommentView view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for(CommentPresenter holder: commentGroups.values()){
            holder.destroyPresenter();
        }
        commentGroups.clear();
    }

    public CommentPresenter getCommentGroup(String chapterId ){
        CommentPresenter holder = commentGroups.get(chapterId);
        if(holder ==null){
            holder = new CommentPresenter(view,chapterId,null);
            commentGroups.put(chapterId,holder);
        }
        return holder;
    }
}
