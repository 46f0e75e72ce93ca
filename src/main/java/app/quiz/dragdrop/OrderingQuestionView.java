/*
 * Builds an ordering question as a RelativeLayout: it inflates content_ordering and fills its
 * container with one row per item, each row a LinearLayout holding a styled TextView. The
 * renderingOrder field picks the mode: empty or null renders the UserDetails list by email and
 * makes each row draggable and a drop target through TouchDragListener and DragLogListener, while
 * any other value renders the comma-split strings with no listeners. Each constructor sets its
 * fields before it calls renderItems.
 */
package app.quiz.dragdrop;

import android.content.ClipData;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbevel.app.uilib.R;

import app.api.model.UserDetails;

import java.util.ArrayList;
import java.util.Arrays;

public class OrderingQuestionView extends RelativeLayout {
	public ArrayList<UserDetails> items;
	public ArrayList<String> stringItems;
	public Context context;
	public String renderingOrder = "";
	public LinearLayout stringContainer;
	public LinearLayout itemContainer;

	public OrderingQuestionView(Context context,String contentCode,ArrayList items) {
		super(context);
		// The raw list is read as UserDetails; any other element type fails with
		// ClassCastException when its email is read.
		this.items = items;
		this.context = context;
		renderItems();
	}

	public final void renderItems() {
		if(this.renderingOrder==null||this.renderingOrder.isEmpty()){
			//inflate xml
			RelativeLayout.inflate(getContext(), R.layout.content_ordering, this);	
			this.itemContainer = (LinearLayout) this.findViewById(R.id.content_ordering);
	
			// populate the items in the item layout
	
			int padding = 10;
			for (int i = 0; i < this.items.size(); i++) {
				// sub container of items
				LinearLayout subItemLayout = new LinearLayout(
						this.context);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// One params object is shared by the row and its TextView, so both get 40 px side
				// margins and 10 px above and below.
				params.setMargins(40, padding, 40, padding);
				subItemLayout.setLayoutParams(params);
				TextView buttonOption = new TextView(this.context);
				buttonOption.setText(this.items.get(i).email);
				// set the other details.
				buttonOption.setHeight(40);
				buttonOption.setWidth(200);
				buttonOption.setPadding(5, 5, 5, 5);
				buttonOption.setTextSize(22);
				// The tag is the UserDetails object itself; TouchDragListener sends its toString
				// text as the clip data.
				buttonOption.setTag(this.items.get(i));
	
				buttonOption.setLayoutParams(params);
	
				Log.d("RENDERING_ORDER", "" + this.items.get(i));
				buttonOption.setBackgroundDrawable(this.getResources()
						.getDrawable(
								com.talbevel.app.uilib.R.drawable.green_background));
				
				//add the text view
				subItemLayout.addView(buttonOption);
				
				buttonOption.setOnTouchListener(new TouchDragListener());
				
				//add to container
				this.itemContainer.addView(subItemLayout);
				
				
				
				// The dragged TextView's parent is this row and its grandparent is itemContainer,
				// the nesting DragLogListener uses to find both rows' indexes.
				subItemLayout.setOnDragListener(new DragLogListener(this.context));
	
			}
			
		}			
		else{//if we have the string items renderer
			RelativeLayout.inflate(getContext(), R.layout.content_ordering, this);
			this.stringContainer = (LinearLayout)this.findViewById(R.id.content_ordering);
			for (int i = 0; i < this.stringItems.size(); i++) {
				// sub container of items
				LinearLayout subItemLayout = new LinearLayout(
						this.context);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(40, 10, 40, 10);
				subItemLayout.setLayoutParams(params);
				TextView buttonOption = new TextView(this.context);
				buttonOption.setText(this.stringItems.get(i).toString());
				// set the other details.
				buttonOption.setHeight(40);
				buttonOption.setWidth(200);
				buttonOption.setPadding(5, 5, 5, 5);
				buttonOption.setTextSize(22);
				buttonOption.setTag(this.stringItems.get(i));
				
				buttonOption.setLayoutParams(params);
	
				Log.d("RENDERING_ORDER", "" + this.stringItems.get(i));
				buttonOption.setBackgroundDrawable(this.getResources()
						.getDrawable(
								com.talbevel.app.uilib.R.drawable.green_background));
				
				subItemLayout.addView(buttonOption);
				this.stringContainer.addView(subItemLayout);
				
				
			}
					
		}
		
	}

	@Override
	public void addView(View child, int index) {

		super.addView(child, index);

	}
	
	/**
	 * renderingOrder must be non-empty here; an empty one sends renderItems down the list path
	 * with items still null.
	 */
	public OrderingQuestionView(Context context,String contentCode,String joinedItems,String renderingOrder) {
		super(context);
		// split drops trailing empty parts and keeps spaces, e.g. "a, b," gives two rows, "a" and
		// " b".
		this.stringItems = new ArrayList<String>(Arrays.asList(joinedItems.split(",")));
		this.context = context;
		this.renderingOrder = renderingOrder;
		renderItems();
	}
	
	/*Inner class for Touch listener*/
	public final class TouchDragListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent evt) {
			// Unlike AnswerTouchListener this does not check for a tag, so the pressed view must
			// have one.
			if (evt.getAction() == MotionEvent.ACTION_DOWN) {
				// setup drag
				ClipData dragData = ClipData.newPlainText("", v.getTag().toString());

				DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
				/* start drag */

				v.startDrag(dragData, myShadow, v, 0);
				v.setVisibility(View.INVISIBLE);
				return true;
			} else {
				return false;
			}

		}
	}
	
}
