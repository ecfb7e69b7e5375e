/*
 * Moves a handle along one axis between a closed and an opened position, with the content laid
 * next to it on the opening side. handlePos is the shared state: dragging, the posted animation
 * steps and settle all change it and then call placeChildren, while onLayout resets it to an end
 * only when neither tracking nor animating is set. A drag starts in onInterceptTouchEvent, goes on
 * in onTouchEvent and ends in settle or animateTo, whose steps repeat until settle finishes them.
 */
package it.cheese.client.android.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import it.cheese.client.android.Styleable;

/**
 * Sliding drawer with a handle and a content child that opens from any of the four sides
 * (after Alessandro Crugnola's MultiDirectionSlidingDrawer). The handle is dragged or tapped to
 * open and close it. Attributes (Styleable.MultiDirectionSlidingDrawer): direction (rightToLeft,
 * bottomToTop, leftToRight, topToBottom), handle and content (child ids), bottomOffset,
 * topOffset, handlerTopOffset (handle position across the sliding axis; centred when unset),
 * allowSingleTap, animateOnClick.
 */
public class MultiDirectionSlidingDrawer extends ViewGroup {

	/**
	 * Any other direction value, such as right-to-left, gives a horizontal drawer that is not
	 * inverted.
	 */
	private static final int BOTTOM_TO_TOP = 1;
	private static final int LEFT_TO_RIGHT = 2;
	private static final int TOP_TO_BOTTOM = 3;

	private static final int ANIMATION_DURATION = 250;
	/**
	 * About one step per 16 ms, so a 250 ms run takes some 15 steps.
	 */
	private static final int FRAME_DELAY = 16;

	private final int handleId;
	private final int contentId;
	private View handle;
	private View content;
	private final boolean vertical;
	/**
	 * True when the content opens from the top or left: it then lies before the handle, and the
	 * closed end is at the low-coordinate side.
	 */
	private final boolean invert;
	private final int bottomOffset;
	private final int topOffset;
	private final int handlerTopOffset;
	private final boolean allowSingleTap;
	private final boolean animateOnClick;
	private final int touchSlop;
	private final int minFlingVelocity;

	private boolean expanded;
	private boolean tracking;
	private boolean animating;
	private boolean moved;
	private int handlePos;
	private int touchDelta;
	private int downPos;
	private VelocityTracker velocityTracker;
	private OnDrawerScrollListener scrollListener;

	private int animFrom;
	private int animTo;
	private boolean animOpen;
	private long animStart;
	private final Runnable animationStep = new Runnable() {
		@Override
		public void run() {
			stepAnimation();
		}
	};

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.MultiDirectionSlidingDrawer, defStyle, 0);
		int direction = a.getInt(Styleable.MultiDirectionSlidingDrawer_direction, BOTTOM_TO_TOP);
		vertical = direction == BOTTOM_TO_TOP || direction == TOP_TO_BOTTOM;
		invert = direction == TOP_TO_BOTTOM || direction == LEFT_TO_RIGHT;
		bottomOffset = (int) a.getDimension(Styleable.MultiDirectionSlidingDrawer_bottomOffset, 0.0f);
		topOffset = (int) a.getDimension(Styleable.MultiDirectionSlidingDrawer_topOffset, 0.0f);
		// -1 marks the offset as unset, and placeChildren then centres the handle across the axis.
		handlerTopOffset = (int) a.getDimension(Styleable.MultiDirectionSlidingDrawer_handlerTopOffset, -1.0f);
		allowSingleTap = a.getBoolean(Styleable.MultiDirectionSlidingDrawer_allowSingleTap, true);
		animateOnClick = a.getBoolean(Styleable.MultiDirectionSlidingDrawer_animateOnClick, true);
		handleId = a.getResourceId(Styleable.MultiDirectionSlidingDrawer_handle, 0);
		contentId = a.getResourceId(Styleable.MultiDirectionSlidingDrawer_content, 0);
		a.recycle();
		if (handleId == 0)
			throw new IllegalArgumentException("The handle attribute is required and must refer to a valid child.");
		if (contentId == 0)
			throw new IllegalArgumentException("The content attribute is required and must refer to a valid child.");
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewById(handleId);
		if (handle == null)
			throw new IllegalArgumentException("The handle attribute must refer to an existing child.");
		content = findViewById(contentId);
		if (content == null)
			throw new IllegalArgumentException("The content attribute must refer to an existing child.");
		// The drawer starts closed; the content stays hidden until a drag or settle shows it.
		content.setVisibility(View.GONE);
	}

	public boolean isOpened() {
		return expanded;
	}

	/**
	 * Closes the drawer at once, without animation and without telling the scroll listener.
	 */
	public void close() {
		removeCallbacks(animationStep);
		animating = false;
		tracking = false;
		settle(false, false);
	}

	public void setOnDrawerScrollListener(OnDrawerScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		if (vertical) {
			// The content gets the length minus the handle and topOffset, so when open it fills
			// the space past the handle; e.g. height 800, handle 60 and topOffset 40 give 700.
			int contentHeight = Math.max(0, height - handle.getMeasuredHeight() - topOffset);
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
		} else {
			int contentWidth = Math.max(0, width - handle.getMeasuredWidth() - topOffset);
			content.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// While a drag or animation owns handlePos, a relayout must not snap it back to an end.
		if (!tracking && !animating)
			handlePos = expanded ? openedPos() : closedPos();
		placeChildren();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Only a down on the handle, with no animation running, starts a drag; returning true
		// sends the rest of the gesture to onTouchEvent.
		if (event.getAction() != MotionEvent.ACTION_DOWN || animating || !isInside(handle, event))
			return false;
		tracking = true;
		moved = false;
		downPos = axisPos(event);
		// Keeps the finger's offset inside the handle, so the handle does not jump under the
		// finger.
		touchDelta = downPos - handlePos;
		velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);
		// Shown from the first touch so the content moves with the handle during the drag.
		content.setVisibility(View.VISIBLE);
		if (scrollListener != null)
			scrollListener.notifyScrollStarted();
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!tracking)
			// an open drawer keeps touches on its content from reaching the views below
			return expanded && isInside(content, event);
		velocityTracker.addMovement(event);
		int pos = axisPos(event);
		int action = event.getAction();
		if (action == MotionEvent.ACTION_MOVE) {
			// Once past the touch slop, moved stays true for the rest of the gesture.
			if (Math.abs(pos - downPos) > touchSlop)
				moved = true;
			if (moved)
				moveHandle(pos - touchDelta);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			tracking = false;
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = vertical ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			boolean open;
			// A tap toggles only on ACTION_UP with allowSingleTap; a cancelled tap keeps the
			// current state, and without animateOnClick the drawer settles at once.
			if (!moved) {
				open = expanded;
				if (allowSingleTap && action == MotionEvent.ACTION_UP) {
					playSoundEffect(SoundEffectConstants.CLICK);
					open = !expanded;
				}
				if (!animateOnClick) {
					settle(open, true);
					return true;
				}
			} else if (Math.abs(velocity) > minFlingVelocity) {
				// A normal drawer opens toward the top or left, which is negative velocity; an
				// inverted drawer opens toward the bottom or right.
				open = invert ? velocity > 0 : velocity < 0;
			} else {
				// On a slow release it goes to the nearer end; e.g. handlePos 300, opened 40 and
				// closed 740 give 260 against 440, so it opens.
				open = Math.abs(handlePos - openedPos()) < Math.abs(handlePos - closedPos());
			}
			animateTo(open);
		}
		return true;
	}

	private int axisPos(MotionEvent event) {
		return (int) (vertical ? event.getY() : event.getX());
	}

	private static boolean isInside(View view, MotionEvent event) {
		Rect frame = new Rect();
		view.getHitRect(frame);
		return frame.contains((int) event.getX(), (int) event.getY());
	}

	private int handleLength() {
		return vertical ? handle.getMeasuredHeight() : handle.getMeasuredWidth();
	}

	private int closedPos() {
		int length = vertical ? getHeight() : getWidth();
		// With the example sizes, 800 - 60 + 0 = 740 puts the handle at the far edge. A positive
		// bottomOffset pushes it further out of view, and -bottomOffset does the same at the near
		// edge for an inverted drawer.
		return invert ? -bottomOffset : length - handleLength() + bottomOffset;
	}

	private int openedPos() {
		int length = vertical ? getHeight() : getWidth();
		// For an inverted drawer, 800 - 60 - 40 = 700, and placeChildren then puts the 700-high
		// content at 0.
		return invert ? length - handleLength() - topOffset : topOffset;
	}

	private void placeChildren() {
		int hw = handle.getMeasuredWidth();
		int hh = handle.getMeasuredHeight();
		int cw = content.getMeasuredWidth();
		int ch = content.getMeasuredHeight();
		if (vertical) {
			int cross = handlerTopOffset >= 0 ? handlerTopOffset : (getWidth() - hw) / 2;
			handle.layout(cross, handlePos, cross + hw, handlePos + hh);
			// The content sits before the handle when inverted and after it otherwise.
			int contentTop = invert ? handlePos - ch : handlePos + hh;
			content.layout(0, contentTop, cw, contentTop + ch);
		} else {
			int cross = handlerTopOffset >= 0 ? handlerTopOffset : (getHeight() - hh) / 2;
			handle.layout(handlePos, cross, handlePos + hw, cross + hh);
			int contentLeft = invert ? handlePos - cw : handlePos + hw;
			content.layout(contentLeft, 0, contentLeft + cw, ch);
		}
	}

	private void moveHandle(int pos) {
		// Uses min and max because an inverted drawer has openedPos above closedPos.
		int min = Math.min(openedPos(), closedPos());
		int max = Math.max(openedPos(), closedPos());
		handlePos = Math.max(min, Math.min(max, pos));
		placeChildren();
		invalidate();
	}

	/**
	 * Moves the handle to an end and sets expanded and the content's visibility to match; the
	 * listener hears of the stop only when notify is set.
	 */
	private void settle(boolean open, boolean notify) {
		expanded = open;
		handlePos = open ? openedPos() : closedPos();
		content.setVisibility(open ? View.VISIBLE : View.GONE);
		placeChildren();
		invalidate();
		if (notify && scrollListener != null)
			scrollListener.notifyScrollEnded();
	}

	private void animateTo(boolean open) {
		animating = true;
		animOpen = open;
		animFrom = handlePos;
		animTo = open ? openedPos() : closedPos();
		animStart = SystemClock.uptimeMillis();
		// Dropping any pending step first keeps a single chain of callbacks running.
		removeCallbacks(animationStep);
		post(animationStep);
	}

	private void stepAnimation() {
		// close clears animating, so a step that was already posted stops here.
		if (!animating)
			return;
		long elapsed = SystemClock.uptimeMillis() - animStart;
		if (elapsed >= ANIMATION_DURATION) {
			animating = false;
			settle(animOpen, true);
			return;
		}
		float f = elapsed / (float) ANIMATION_DURATION;
		// This is an ease-out curve, 1 - (1 - t)^2: at 125 ms, t is 0.5 and f is 0.75, so going
		// from 740 to 40 puts the handle at 740 - 525 = 215.
		f = 1.0f - (1.0f - f) * (1.0f - f);
		moveHandle(animFrom + (int) ((animTo - animFrom) * f));
		postDelayed(animationStep, FRAME_DELAY);
	}
}
