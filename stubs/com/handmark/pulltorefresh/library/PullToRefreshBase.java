package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh library's base view: a status line above the wrapped view. Setting
 * it refreshing, or a drag down while the view is at its start, calls onPullDownToRefresh; reaching the
 * end of the view, or a drag up there, calls onPullUpToRefresh. Only the calls this app makes.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * A fixed 100 px threshold, checked only on release, whereas the library compares the drag
     * with its loading header's height.
     */
    private static final int PULL_DISTANCE = 100;

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView status;
    private final Labels startLabels = new Labels();
    private final Labels endLabels = new Labels();
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        status = new TextView(context);
        status.setVisibility(GONE);
        addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /**
     * With both flags false this returns the end labels, whereas the library returns a proxy that
     * changes no layout.
     */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return includeStart && includeEnd ? new Both() : includeStart ? startLabels : endLabels;
    }

    public final void setRefreshing() {
        pull(true);
    }

    public final void onRefreshComplete() {
        refreshing = false;
        status.setVisibility(GONE);
    }

    /** Called by the subclass when its view has been scrolled to the end. */
    protected final void onReachedEnd() {
        pull(false);
    }

    private void pull(boolean fromStart) {
        Mode needed = fromStart ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
        if (refreshing || listener == null || (mode != needed && mode != Mode.BOTH)) {
            return;
        }
        refreshing = true;
        Labels labels = fromStart ? startLabels : endLabels;
        // The last-updated text joins the refreshing text on one line, whereas the library shows
        // it as a separate line under the label.
        status.setText(labels.lastUpdated == null ? labels.refreshing : labels.refreshing + " " + labels.lastUpdated);
        status.setVisibility(VISIBLE);
        if (fromStart) {
            listener.onPullDownToRefresh(this);
        } else {
            listener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy > PULL_DISTANCE && isReadyForPullStart()) {
                pull(true);
            } else if (dy < -PULL_DISTANCE && isReadyForPullEnd()) {
                pull(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private static class Labels implements ILoadingLayout {
        CharSequence refreshing = "";
        CharSequence lastUpdated;

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdated = label;
        }

        /**
         * Pull and release labels are dropped because only the refreshing text is shown; the
         * library shows them while dragging.
         */
        @Override
        public void setPullLabel(CharSequence pullLabel) {
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            refreshing = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
        }
    }

    private class Both implements ILoadingLayout {
        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            startLabels.setLastUpdatedLabel(label);
            endLabels.setLastUpdatedLabel(label);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            startLabels.setRefreshingLabel(refreshingLabel);
            endLabels.setRefreshingLabel(refreshingLabel);
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
        }
    }
}
