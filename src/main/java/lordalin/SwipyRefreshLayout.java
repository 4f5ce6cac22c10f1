package lordalin;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's pull-to-refresh view, taking this package's listener and direction types.
 */
public class SwipyRefreshLayout extends com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    public SwipyRefreshLayout(Context context) {
        super(context);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        setOnRefreshListener(new com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection direction) {
                listener.onRefresh(SwipyRefreshLayoutDirection.valueOf(direction.name()));
            }
        });
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        setDirection(com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection.valueOf(direction.name()));
    }
}
