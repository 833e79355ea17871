package com.pelsato.kaotuofu.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import java.util.ArrayList;

/**
 * Activity whose inputTextData lays out one sentence as a grid of single-token cells. The grid has
 * up to nine rows (layout_mylrc1 to layout_mylrc9), each holding seven cell containers with one
 * TextView per token.
 */
public class DictationListenActivity extends BaseActivity implements View.OnClickListener {

	    /**
	     * Cell containers: lrc_N_layoutM is row N, cell M. Every branch that fills a row first
	     * makes all seven of its cells visible, then hides the trailing ones it does not fill.
	     */
	    private RelativeLayout lrc_1_layout1,lrc_1_layout2,lrc_1_layout3,lrc_1_layout4,lrc_1_layout5,lrc_1_layout6,lrc_1_layout7;
	    private RelativeLayout lrc_2_layout1,lrc_2_layout2,lrc_2_layout3,lrc_2_layout4,lrc_2_layout5,lrc_2_layout6,lrc_2_layout7;
	    private RelativeLayout lrc_3_layout1,lrc_3_layout2,lrc_3_layout3,lrc_3_layout4,lrc_3_layout5,lrc_3_layout6,lrc_3_layout7;
	    private RelativeLayout lrc_4_layout1,lrc_4_layout2,lrc_4_layout3,lrc_4_layout4,lrc_4_layout5,lrc_4_layout6,lrc_4_layout7;
	    private RelativeLayout lrc_5_layout1,lrc_5_layout2,lrc_5_layout3,lrc_5_layout4,lrc_5_layout5,lrc_5_layout6,lrc_5_layout7;
	    private RelativeLayout lrc_6_layout1,lrc_6_layout2,lrc_6_layout3,lrc_6_layout4,lrc_6_layout5,lrc_6_layout6,lrc_6_layout7;
	    private RelativeLayout lrc_7_layout1,lrc_7_layout2,lrc_7_layout3,lrc_7_layout4,lrc_7_layout5,lrc_7_layout6,lrc_7_layout7;
	    private RelativeLayout lrc_8_layout1,lrc_8_layout2,lrc_8_layout3,lrc_8_layout4,lrc_8_layout5,lrc_8_layout6,lrc_8_layout7;
	    /**
	     * Row containers. A row appears only once inputTextData reaches it, because all nine are
	     * hidden at the start of each call.
	     */
	    private LinearLayout layout_mylrc1,layout_mylrc2,layout_mylrc3,layout_mylrc4,layout_mylrc5,layout_mylrc6,layout_mylrc7,layout_mylrc8,layout_mylrc9;
	    
	    /**
	     * TextViews for the cells. Row 1 alone has a seventh TextView, which is filled only when
	     * the whole sentence fits on row 1 without a break.
	     */
	    private TextView lrc_1_textview1,lrc_1_textview2,lrc_1_textview3,lrc_1_textview4,lrc_1_textview5,lrc_1_textview6,lrc_1_textview7;
	    private TextView lrc_2_textview1,lrc_2_textview2,lrc_2_textview3,lrc_2_textview4,lrc_2_textview5,lrc_2_textview6;
	    private TextView lrc_3_textview1,lrc_3_textview2,lrc_3_textview3,lrc_3_textview4,lrc_3_textview5,lrc_3_textview6;
	    private TextView lrc_4_textview1,lrc_4_textview2,lrc_4_textview3,lrc_4_textview4,lrc_4_textview5,lrc_4_textview6;
	    private TextView lrc_5_textview1,lrc_5_textview2,lrc_5_textview3,lrc_5_textview4,lrc_5_textview5,lrc_5_textview6;
	    private TextView lrc_6_textview1,lrc_6_textview2,lrc_6_textview3,lrc_6_textview4,lrc_6_textview5,lrc_6_textview6;
	    private TextView lrc_7_textview1,lrc_7_textview2,lrc_7_textview3,lrc_7_textview4,lrc_7_textview5,lrc_7_textview6;
	    
	    /**
	     * 1-based row currently being filled by inputTextData. It starts at 1 on each call and
	     * only moves forward, up to 9.
	     */
	    private int line;
	    
	    /**
	     * Splits the sentence at index in mLyricSentenceTextList into tokens and lays them out row
	     * by row. A row breaks when the running character total reaches 26 times the row number,
	     * or when six tokens are waiting. The tokens after the last break go into the current row.
	     * The break branches and row 1's remainder add their TextViews to mViewList row by row,
	     * left to right.
	     */
	    private void inputTextData(int index) {/**视图分配 **/
		 checkTextvisibility();/**状态重置 **/
		 // All nine rows start hidden. Only rows that receive tokens below are shown again, so
		 // rows left over from a longer previous sentence do not remain on screen.
		 layout_mylrc1.setVisibility(View.GONE);
		 layout_mylrc2.setVisibility(View.GONE);
		 layout_mylrc3.setVisibility(View.GONE);
		 layout_mylrc4.setVisibility(View.GONE);
		 layout_mylrc5.setVisibility(View.GONE);
		 layout_mylrc6.setVisibility(View.GONE);
		 layout_mylrc7.setVisibility(View.GONE);
		 layout_mylrc8.setVisibility(View.GONE);
		 layout_mylrc9.setVisibility(View.GONE);
		 // A null content would throw NullPointerException at the first replace.
		 String mystring = mLyricSentenceTextList.get(index).getContent();
		 // Each of . ? , ; gets a space in front so it becomes its own token, takes its own cell
		 // and adds 1 to the character total. Example: "Yes, it is." becomes "Yes , it is ." and
		 // the tokens "Yes", ",", "it", "is", ".". Other marks such as ! and : stay attached to
		 // their word. A dot inside a number splits it, so "2.5" becomes "2" and ".5".
		 mystring = mystring.replace(".", " .");
		 mystring = mystring.replace("?", " ?");
		 mystring = mystring.replace(",", " ,");
		 mystring = mystring.replace(";", " ;");
		 // The split is on a single space. Two spaces in a row, including a space already standing
		 // before one of the padded marks, yield an empty token that still takes a cell. Trailing
		 // empty strings are dropped by split. Empty content yields one empty token, which ends up
		 // as a blank cell 1 on row 1.
		 String[] sArray = mystring.split(" ");
		 // number is a running total of token lengths over the whole sentence, not per row. Each
		 // row's break is tested against a cumulative limit of 26 characters per row: 26, 52, 78,
		 // 104, 130, 156, 182, 208 and 234 for rows 1 to 9. Only a break forced by the six-token
		 // limit resets it to a fixed value.
		 int number = 0;
		 line = 1;
		 // count is the index of the first token of the row being filled. At the top of each
		 // iteration, i - count is how many tokens are already waiting for that row, not counting
		 // token i itself.
		 int count = 0;
		 // A fresh list is made on each call, so views collected for the previous sentence are
		 // dropped.
		 mViewList = new ArrayList<View>();
		 mViewList.clear();
		 // Each token passes through at most one row break, then the remainder test at the bottom
		 // of the loop.
		 for(int i = 0; i < sArray.length; i++){/**判断英文句子是否太长需要加行 **/
			// The token's length is added before the break tests. A token that pushes the total
			// over a limit is therefore already counted when it moves to the next row. Example:
			// lengths 10, 4, 10, 4 give totals 10, 14, 24, 28. At i = 3 the total of 28 reaches
			// 26, so row 1 receives tokens 0 to 2, and token 3 opens row 2 with number at 29 after
			// the break adds one.
			number += sArray[i].length();
			
			// Row 9 is the last row. This block fills it but leaves line at 9, so any later break
			// refills row 9 starting from the new count. The blocks are tested from row 9
			// downward, and rows 7 to 1 form one else-if chain. A row advanced on this token is
			// therefore never tested against the next row's limit in the same iteration, so at
			// most one break happens per token.
			if((number >= 234 || i - count >= 6) && line == 9){
				// All nine row containers are shown when row 9 is filled.
				layout_mylrc1.setVisibility(View.VISIBLE);
				layout_mylrc2.setVisibility(View.VISIBLE);
				layout_mylrc3.setVisibility(View.VISIBLE);
				layout_mylrc4.setVisibility(View.VISIBLE);
				layout_mylrc5.setVisibility(View.VISIBLE);
				layout_mylrc6.setVisibility(View.VISIBLE);
				layout_mylrc7.setVisibility(View.VISIBLE);
				layout_mylrc8.setVisibility(View.VISIBLE);
				layout_mylrc9.setVisibility(View.VISIBLE);
				
				lrc_9_layout1.setVisibility(View.VISIBLE);
				lrc_9_layout2.setVisibility(View.VISIBLE);
				lrc_9_layout3.setVisibility(View.VISIBLE);
				lrc_9_layout4.setVisibility(View.VISIBLE);
				lrc_9_layout5.setVisibility(View.VISIBLE);
				lrc_9_layout6.setVisibility(View.VISIBLE);
				lrc_9_layout7.setVisibility(View.VISIBLE);
				
				// Cells take sArray[count] through sArray[i - 1], and token i is left for the row
				// that follows. With six tokens, cell 7 is hidden.
				if(i - count == 6){					
					lrc_9_textview1.setText(sArray[count + 0]);
					lrc_9_textview2.setText(sArray[count + 1]);
					lrc_9_textview3.setText(sArray[count + 2]);
					lrc_9_textview4.setText(sArray[count + 3]);
					lrc_9_textview5.setText(sArray[count + 4]);
					lrc_9_textview6.setText(sArray[count + 5]);
					checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_9_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_9_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_9_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_9_textview5);

					mViewList.add(lrc_9_textview1);
					mViewList.add(lrc_9_textview2);
					mViewList.add(lrc_9_textview3);
					mViewList.add(lrc_9_textview4);
					mViewList.add(lrc_9_textview5);
					mViewList.add(lrc_9_textview6);
										
					lrc_9_layout7.setVisibility(View.GONE);
				}
				
				// Five waiting tokens: cells 6 and 7 are hidden.
				if(i - count == 5){					
					lrc_9_textview1.setText(sArray[count + 0]);
					lrc_9_textview2.setText(sArray[count + 1]);
					lrc_9_textview3.setText(sArray[count + 2]);
					lrc_9_textview4.setText(sArray[count + 3]);
					lrc_9_textview5.setText(sArray[count + 4]);
					
					checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_9_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_9_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_9_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_9_textview5);

					mViewList.add(lrc_9_textview1);
					mViewList.add(lrc_9_textview2);
					mViewList.add(lrc_9_textview3);
					mViewList.add(lrc_9_textview4);
					mViewList.add(lrc_9_textview5);
										
					lrc_9_layout6.setVisibility(View.GONE);
					lrc_9_layout7.setVisibility(View.GONE);
				}
				
				// Four waiting tokens: cells 5 to 7 are hidden.
				if(i - count == 4){					
					lrc_9_textview1.setText(sArray[count + 0]);
					lrc_9_textview2.setText(sArray[count + 1]);
					lrc_9_textview3.setText(sArray[count + 2]);
					lrc_9_textview4.setText(sArray[count + 3]);
					
					checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_9_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_9_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_9_textview4);

					mViewList.add(lrc_9_textview1);
					mViewList.add(lrc_9_textview2);
					mViewList.add(lrc_9_textview3);
					mViewList.add(lrc_9_textview4);
										
					lrc_9_layout5.setVisibility(View.GONE);
					lrc_9_layout6.setVisibility(View.GONE);
					lrc_9_layout7.setVisibility(View.GONE);
				}
				
				// Three waiting tokens: cells 4 to 7 are hidden.
				if(i - count == 3){					
					lrc_9_textview1.setText(sArray[count + 0]);
					lrc_9_textview2.setText(sArray[count + 1]);
					lrc_9_textview3.setText(sArray[count + 2]);

					checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_9_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_9_textview3);

					mViewList.add(lrc_9_textview1);
					mViewList.add(lrc_9_textview2);
					mViewList.add(lrc_9_textview3);
										
					lrc_9_layout4.setVisibility(View.GONE);
					lrc_9_layout5.setVisibility(View.GONE);
					lrc_9_layout6.setVisibility(View.GONE);
					lrc_9_layout7.setVisibility(View.GONE);
				}
				
				// A six-token break sets number to 235, one past the 234 limit, instead of
				// carrying the character total on.
				if(i - count >= 6){
					number = 235;
				}else{
					number += 1;
				}
				// Token i becomes the first token of the next row, or of row 9 again when line is
				// already 9.
				count = i;
			}
			
			// Row 8 breaks at a cumulative 208 characters or six waiting tokens. It moves line to
			// 9 after the row 9 block has already been tested, so row 9 is not also broken on this
			// token.
			if((number >= 208 || i - count >= 6) && line == 8){
				line = 9;
				layout_mylrc1.setVisibility(View.VISIBLE);
				layout_mylrc2.setVisibility(View.VISIBLE);
				layout_mylrc3.setVisibility(View.VISIBLE);
				layout_mylrc4.setVisibility(View.VISIBLE);
				layout_mylrc5.setVisibility(View.VISIBLE);
				layout_mylrc6.setVisibility(View.VISIBLE);
				layout_mylrc7.setVisibility(View.VISIBLE);
				layout_mylrc8.setVisibility(View.VISIBLE);
				// Row 9's container stays hidden until the remainder block below, or the row 9
				// block on a later token, puts content in it.
				layout_mylrc9.setVisibility(View.GONE);
				
				// All seven cells are made visible before the case below hides the unused trailing
				// ones. In the opposite order, cells hidden for an earlier sentence or a shorter
				// row would stay hidden.
				lrc_8_layout1.setVisibility(View.VISIBLE);
				lrc_8_layout2.setVisibility(View.VISIBLE);
				lrc_8_layout3.setVisibility(View.VISIBLE);
				lrc_8_layout4.setVisibility(View.VISIBLE);
				lrc_8_layout5.setVisibility(View.VISIBLE);
				lrc_8_layout6.setVisibility(View.VISIBLE);
				lrc_8_layout7.setVisibility(View.VISIBLE);
				
				// Six waiting tokens: sArray[count] to sArray[count + 5] fill cells 1 to 6, and
				// cell 7 is hidden.
				if(i - count == 6){					
					lrc_8_textview1.setText(sArray[count + 0]);
					lrc_8_textview2.setText(sArray[count + 1]);
					lrc_8_textview3.setText(sArray[count + 2]);
					lrc_8_textview4.setText(sArray[count + 3]);
					lrc_8_textview5.setText(sArray[count + 4]);
					lrc_8_textview6.setText(sArray[count + 5]);
					checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_8_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_8_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_8_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_8_textview5);

					mViewList.add(lrc_8_textview1);
					mViewList.add(lrc_8_textview2);
					mViewList.add(lrc_8_textview3);
					mViewList.add(lrc_8_textview4);
					mViewList.add(lrc_8_textview5);
					mViewList.add(lrc_8_textview6);
										
					lrc_8_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 5){					
					lrc_8_textview1.setText(sArray[count + 0]);
					lrc_8_textview2.setText(sArray[count + 1]);
					lrc_8_textview3.setText(sArray[count + 2]);
					lrc_8_textview4.setText(sArray[count + 3]);
					lrc_8_textview5.setText(sArray[count + 4]);
					checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_8_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_8_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_8_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_8_textview5);

					mViewList.add(lrc_8_textview1);
					mViewList.add(lrc_8_textview2);
					mViewList.add(lrc_8_textview3);
					mViewList.add(lrc_8_textview4);
					mViewList.add(lrc_8_textview5);
				
					lrc_8_layout6.setVisibility(View.GONE);
					lrc_8_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 4){					
					lrc_8_textview1.setText(sArray[count + 0]);
					lrc_8_textview2.setText(sArray[count + 1]);
					lrc_8_textview3.setText(sArray[count + 2]);
					lrc_8_textview4.setText(sArray[count + 3]);
					
					checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_8_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_8_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_8_textview4);

					mViewList.add(lrc_8_textview1);
					mViewList.add(lrc_8_textview2);
					mViewList.add(lrc_8_textview3);
					mViewList.add(lrc_8_textview4);
										
					lrc_8_layout5.setVisibility(View.GONE);
					lrc_8_layout6.setVisibility(View.GONE);
					lrc_8_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 3){					
					lrc_8_textview1.setText(sArray[count + 0]);
					lrc_8_textview2.setText(sArray[count + 1]);
					lrc_8_textview3.setText(sArray[count + 2]);

					checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_8_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_8_textview3);

					mViewList.add(lrc_8_textview1);
					mViewList.add(lrc_8_textview2);
					mViewList.add(lrc_8_textview3);
										
					lrc_8_layout4.setVisibility(View.GONE);
					lrc_8_layout5.setVisibility(View.GONE);
					lrc_8_layout6.setVisibility(View.GONE);
					lrc_8_layout7.setVisibility(View.GONE);
				}
				
				// 209 is one past the row 8 limit of 208. After a six-token break, row 9 therefore
				// has 25 characters of room before 234, whatever the length of token i.
				if(i - count >= 6){
					number = 209;
				}else{
					number += 1;
				}
				// Token i is the first token of row 9.
				count = i;
			}
			
			// Row 7 break, at the head of the else-if chain for rows 7 down to 1. Only one branch
			// of the chain can fire per token, and each one tests line, so only the row currently
			// being filled can break.
			if((number >= 182 || i - count >= 6) && line == 7){
				line = 8;
				layout_mylrc1.setVisibility(View.VISIBLE);
				layout_mylrc2.setVisibility(View.VISIBLE);
				layout_mylrc3.setVisibility(View.VISIBLE);
				layout_mylrc4.setVisibility(View.VISIBLE);
				layout_mylrc5.setVisibility(View.VISIBLE);
				layout_mylrc6.setVisibility(View.VISIBLE);
				layout_mylrc7.setVisibility(View.VISIBLE);
				// Containers 1 to 7 are shown, while 8 and 9 stay hidden until row 8 has content.
				layout_mylrc8.setVisibility(View.GONE);
				layout_mylrc9.setVisibility(View.GONE);
				
				lrc_7_layout1.setVisibility(View.VISIBLE);
				lrc_7_layout2.setVisibility(View.VISIBLE);
				lrc_7_layout3.setVisibility(View.VISIBLE);
				lrc_7_layout4.setVisibility(View.VISIBLE);
				lrc_7_layout5.setVisibility(View.VISIBLE);
				lrc_7_layout6.setVisibility(View.VISIBLE);
				lrc_7_layout7.setVisibility(View.VISIBLE);
				
				if(i - count == 6){					
					lrc_7_textview1.setText(sArray[count + 0]);
					lrc_7_textview2.setText(sArray[count + 1]);
					lrc_7_textview3.setText(sArray[count + 2]);
					lrc_7_textview4.setText(sArray[count + 3]);
					lrc_7_textview5.setText(sArray[count + 4]);
					lrc_7_textview6.setText(sArray[count + 5]);
					checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_7_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_7_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_7_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_7_textview5);

					mViewList.add(lrc_7_textview1);
					mViewList.add(lrc_7_textview2);
					mViewList.add(lrc_7_textview3);
					mViewList.add(lrc_7_textview4);
					mViewList.add(lrc_7_textview5);
					mViewList.add(lrc_7_textview6);
										
					lrc_7_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 5){					
					lrc_7_textview1.setText(sArray[count + 0]);
					lrc_7_textview2.setText(sArray[count + 1]);
					lrc_7_textview3.setText(sArray[count + 2]);
					lrc_7_textview4.setText(sArray[count + 3]);
					lrc_7_textview5.setText(sArray[count + 4]);
					checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_7_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_7_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_7_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_7_textview5);

					mViewList.add(lrc_7_textview1);
					mViewList.add(lrc_7_textview2);
					mViewList.add(lrc_7_textview3);
					mViewList.add(lrc_7_textview4);
					mViewList.add(lrc_7_textview5);
				
					lrc_7_layout6.setVisibility(View.GONE);
					lrc_7_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 4){					
					lrc_7_textview1.setText(sArray[count + 0]);
					lrc_7_textview2.setText(sArray[count + 1]);
					lrc_7_textview3.setText(sArray[count + 2]);
					lrc_7_textview4.setText(sArray[count + 3]);
					
					checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_7_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_7_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_7_textview4);

					mViewList.add(lrc_7_textview1);
					mViewList.add(lrc_7_textview2);
					mViewList.add(lrc_7_textview3);
					mViewList.add(lrc_7_textview4);
										
					lrc_7_layout5.setVisibility(View.GONE);
					lrc_7_layout6.setVisibility(View.GONE);
					lrc_7_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 3){					
					lrc_7_textview1.setText(sArray[count + 0]);
					lrc_7_textview2.setText(sArray[count + 1]);
					lrc_7_textview3.setText(sArray[count + 2]);

					checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_7_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_7_textview3);

					mViewList.add(lrc_7_textview1);
					mViewList.add(lrc_7_textview2);
					mViewList.add(lrc_7_textview3);
										
					lrc_7_layout4.setVisibility(View.GONE);
					lrc_7_layout5.setVisibility(View.GONE);
					lrc_7_layout6.setVisibility(View.GONE);
					lrc_7_layout7.setVisibility(View.GONE);
				}
				
				if(i - count >= 6){
					// 183 = 182 + 1. After a six-token break, row 8 has 25 characters of room
					// before 208, whatever the length of token i.
					number = 183;
				}else{
					number += 1;
				}
				count = i;
			} else if((number >= 156 || i - count >= 6) && line == 6){
				line = 7;
				layout_mylrc1.setVisibility(View.VISIBLE);
				layout_mylrc2.setVisibility(View.VISIBLE);
				layout_mylrc3.setVisibility(View.VISIBLE);
				layout_mylrc4.setVisibility(View.VISIBLE);
				layout_mylrc5.setVisibility(View.VISIBLE);
				layout_mylrc6.setVisibility(View.VISIBLE);
				// Containers 7 to 9 stay hidden until rows 7 and later have content.
				layout_mylrc7.setVisibility(View.GONE);
				layout_mylrc8.setVisibility(View.GONE);
				layout_mylrc9.setVisibility(View.GONE);
				
				lrc_6_layout1.setVisibility(View.VISIBLE);
				lrc_6_layout2.setVisibility(View.VISIBLE);
				lrc_6_layout3.setVisibility(View.VISIBLE);
				lrc_6_layout4.setVisibility(View.VISIBLE);
				lrc_6_layout5.setVisibility(View.VISIBLE);
				lrc_6_layout6.setVisibility(View.VISIBLE);
				lrc_6_layout7.setVisibility(View.VISIBLE);
				
				if(i - count == 6){					
					lrc_6_textview1.setText(sArray[count + 0]);
					lrc_6_textview2.setText(sArray[count + 1]);
					lrc_6_textview3.setText(sArray[count + 2]);
					lrc_6_textview4.setText(sArray[count + 3]);
					lrc_6_textview5.setText(sArray[count + 4]);
					lrc_6_textview6.setText(sArray[count + 5]);
					checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_6_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_6_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_6_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_6_textview5);
					checkTextViewIsV(sArray[count + 5], lrc_6_textview6);

					mViewList.add(lrc_6_textview1);
					mViewList.add(lrc_6_textview2);
					mViewList.add(lrc_6_textview3);
					mViewList.add(lrc_6_textview4);
					mViewList.add(lrc_6_textview5);
					mViewList.add(lrc_6_textview6);
										
					lrc_6_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 5){					
					lrc_6_textview1.setText(sArray[count + 0]);
					lrc_6_textview2.setText(sArray[count + 1]);
					lrc_6_textview3.setText(sArray[count + 2]);
					lrc_6_textview4.setText(sArray[count + 3]);
					lrc_6_textview5.setText(sArray[count + 4]);
					checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_6_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_6_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_6_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_6_textview5);

					mViewList.add(lrc_6_textview1);
					mViewList.add(lrc_6_textview2);
					mViewList.add(lrc_6_textview3);
					mViewList.add(lrc_6_textview4);
					mViewList.add(lrc_6_textview5);
				
					lrc_6_layout6.setVisibility(View.GONE);
					lrc_6_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 4){					
					lrc_6_textview1.setText(sArray[count + 0]);
					lrc_6_textview2.setText(sArray[count + 1]);
					lrc_6_textview3.setText(sArray[count + 2]);
					lrc_6_textview4.setText(sArray[count + 3]);
					
					checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_6_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_6_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_6_textview4);

					mViewList.add(lrc_6_textview1);
					mViewList.add(lrc_6_textview2);
					mViewList.add(lrc_6_textview3);
					mViewList.add(lrc_6_textview4);
										
					lrc_6_layout5.setVisibility(View.GONE);
					lrc_6_layout6.setVisibility(View.GONE);
					lrc_6_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 3){					
					lrc_6_textview1.setText(sArray[count + 0]);
					lrc_6_textview2.setText(sArray[count + 1]);
					lrc_6_textview3.setText(sArray[count + 2]);

					checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_6_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_6_textview3);

					mViewList.add(lrc_6_textview1);
					mViewList.add(lrc_6_textview2);
					mViewList.add(lrc_6_textview3);
										
					lrc_6_layout4.setVisibility(View.GONE);
					lrc_6_layout5.setVisibility(View.GONE);
					lrc_6_layout6.setVisibility(View.GONE);
					lrc_6_layout7.setVisibility(View.GONE);
				}
				
				if(i - count >= 6){
					// 157 = 156 + 1, leaving 25 characters before the row 7 limit of 182 after a
					// six-token break.
					number = 157;
				}else{
					number += 1;
				}
				count = i;
			} else if((number >= 130 || i - count >= 6) && line == 5){
				line = 6;
				layout_mylrc1.setVisibility(View.VISIBLE);
				layout_mylrc2.setVisibility(View.VISIBLE);
				layout_mylrc3.setVisibility(View.VISIBLE);
				layout_mylrc4.setVisibility(View.VISIBLE);
				layout_mylrc5.setVisibility(View.VISIBLE);
				
				lrc_5_layout1.setVisibility(View.VISIBLE);
				lrc_5_layout2.setVisibility(View.VISIBLE);
				lrc_5_layout3.setVisibility(View.VISIBLE);
				lrc_5_layout4.setVisibility(View.VISIBLE);
				lrc_5_layout5.setVisibility(View.VISIBLE);
				lrc_5_layout6.setVisibility(View.VISIBLE);
				lrc_5_layout7.setVisibility(View.VISIBLE);
				
				if(i - count == 6){					
					lrc_5_textview1.setText(sArray[count + 0]);
					lrc_5_textview2.setText(sArray[count + 1]);
					lrc_5_textview3.setText(sArray[count + 2]);
					lrc_5_textview4.setText(sArray[count + 3]);
					lrc_5_textview5.setText(sArray[count + 4]);
					lrc_5_textview6.setText(sArray[count + 5]);
					checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_5_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_5_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_5_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_5_textview5);
					checkTextViewIsV(sArray[count + 5], lrc_5_textview6);

					mViewList.add(lrc_5_textview1);
					mViewList.add(lrc_5_textview2);
					mViewList.add(lrc_5_textview3);
					mViewList.add(lrc_5_textview4);
					mViewList.add(lrc_5_textview5);
					mViewList.add(lrc_5_textview6);
										
					lrc_5_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 5){					
					lrc_5_textview1.setText(sArray[count + 0]);
					lrc_5_textview2.setText(sArray[count + 1]);
					lrc_5_textview3.setText(sArray[count + 2]);
					lrc_5_textview4.setText(sArray[count + 3]);
					lrc_5_textview5.setText(sArray[count + 4]);
					checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_5_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_5_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_5_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_5_textview5);

					mViewList.add(lrc_5_textview1);
					mViewList.add(lrc_5_textview2);
					mViewList.add(lrc_5_textview3);
					mViewList.add(lrc_5_textview4);
					mViewList.add(lrc_5_textview5);
				
					lrc_5_layout6.setVisibility(View.GONE);
					lrc_5_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 4){					
					lrc_5_textview1.setText(sArray[count + 0]);
					lrc_5_textview2.setText(sArray[count + 1]);
					lrc_5_textview3.setText(sArray[count + 2]);
					lrc_5_textview4.setText(sArray[count + 3]);
					
					checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_5_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_5_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_5_textview4);

					mViewList.add(lrc_5_textview1);
					mViewList.add(lrc_5_textview2);
					mViewList.add(lrc_5_textview3);
					mViewList.add(lrc_5_textview4);
										
					lrc_5_layout5.setVisibility(View.GONE);
					lrc_5_layout6.setVisibility(View.GONE);
					lrc_5_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 3){					
					lrc_5_textview1.setText(sArray[count + 0]);
					lrc_5_textview2.setText(sArray[count + 1]);
					lrc_5_textview3.setText(sArray[count + 2]);

					checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_5_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_5_textview3);

					mViewList.add(lrc_5_textview1);
					mViewList.add(lrc_5_textview2);
					mViewList.add(lrc_5_textview3);
										
					lrc_5_layout4.setVisibility(View.GONE);
					lrc_5_layout5.setVisibility(View.GONE);
					lrc_5_layout6.setVisibility(View.GONE);
					lrc_5_layout7.setVisibility(View.GONE);
				}
				
				if(i - count >= 6){
					// 131 = 130 + 1, leaving 25 characters before the row 6 limit of 156.
					number = 131;
				}else{
					number += 1;
				}
				count = i;
			} else if((number >= 104 || i - count >= 6) && line == 4){
				line = 5;
				layout_mylrc1.setVisibility(View.VISIBLE);
				layout_mylrc2.setVisibility(View.VISIBLE);
				layout_mylrc3.setVisibility(View.VISIBLE);
				layout_mylrc4.setVisibility(View.VISIBLE);
				layout_mylrc5.setVisibility(View.GONE);
				
				lrc_4_layout1.setVisibility(View.VISIBLE);
				lrc_4_layout2.setVisibility(View.VISIBLE);
				lrc_4_layout3.setVisibility(View.VISIBLE);
				lrc_4_layout4.setVisibility(View.VISIBLE);
				lrc_4_layout5.setVisibility(View.VISIBLE);
				lrc_4_layout6.setVisibility(View.VISIBLE);
				lrc_4_layout7.setVisibility(View.VISIBLE);
				
				if(i - count == 6){					
					lrc_4_textview1.setText(sArray[count + 0]);
					lrc_4_textview2.setText(sArray[count + 1]);
					lrc_4_textview3.setText(sArray[count + 2]);
					lrc_4_textview4.setText(sArray[count + 3]);
					lrc_4_textview5.setText(sArray[count + 4]);
					lrc_4_textview6.setText(sArray[count + 5]);
					checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_4_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_4_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_4_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_4_textview5);
					checkTextViewIsV(sArray[count + 5], lrc_4_textview6);

					mViewList.add(lrc_4_textview1);
					mViewList.add(lrc_4_textview2);
					mViewList.add(lrc_4_textview3);
					mViewList.add(lrc_4_textview4);
					mViewList.add(lrc_4_textview5);
					mViewList.add(lrc_4_textview6);
										
					lrc_4_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 5){					
					lrc_4_textview1.setText(sArray[count + 0]);
					lrc_4_textview2.setText(sArray[count + 1]);
					lrc_4_textview3.setText(sArray[count + 2]);
					lrc_4_textview4.setText(sArray[count + 3]);
					lrc_4_textview5.setText(sArray[count + 4]);
					checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_4_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_4_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_4_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_4_textview5);

					mViewList.add(lrc_4_textview1);
					mViewList.add(lrc_4_textview2);
					mViewList.add(lrc_4_textview3);
					mViewList.add(lrc_4_textview4);
					mViewList.add(lrc_4_textview5);
				
					lrc_4_layout6.setVisibility(View.GONE);
					lrc_4_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 4){					
					lrc_4_textview1.setText(sArray[count + 0]);
					lrc_4_textview2.setText(sArray[count + 1]);
					lrc_4_textview3.setText(sArray[count + 2]);
					lrc_4_textview4.setText(sArray[count + 3]);
					
					checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_4_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_4_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_4_textview4);

					mViewList.add(lrc_4_textview1);
					mViewList.add(lrc_4_textview2);
					mViewList.add(lrc_4_textview3);
					mViewList.add(lrc_4_textview4);
										
					lrc_4_layout5.setVisibility(View.GONE);
					lrc_4_layout6.setVisibility(View.GONE);
					lrc_4_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 3){					
					lrc_4_textview1.setText(sArray[count + 0]);
					lrc_4_textview2.setText(sArray[count + 1]);
					lrc_4_textview3.setText(sArray[count + 2]);

					checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_4_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_4_textview3);

					mViewList.add(lrc_4_textview1);
					mViewList.add(lrc_4_textview2);
					mViewList.add(lrc_4_textview3);
										
					lrc_4_layout4.setVisibility(View.GONE);
					lrc_4_layout5.setVisibility(View.GONE);
					lrc_4_layout6.setVisibility(View.GONE);
					lrc_4_layout7.setVisibility(View.GONE);
				}
				
				if(i - count >= 6){
					// 105 = 104 + 1, leaving 25 characters before the row 5 limit of 130.
					number = 105;
				}else{
					number += 1;
				}
				count = i;
			} else if((number >= 78 || i - count >= 6) && line == 3){
				line = 4;
				layout_mylrc1.setVisibility(View.VISIBLE);
				layout_mylrc2.setVisibility(View.VISIBLE);
				layout_mylrc3.setVisibility(View.VISIBLE);
				layout_mylrc4.setVisibility(View.GONE);
				layout_mylrc5.setVisibility(View.GONE);
				
				lrc_3_layout1.setVisibility(View.VISIBLE);
				lrc_3_layout2.setVisibility(View.VISIBLE);
				lrc_3_layout3.setVisibility(View.VISIBLE);
				lrc_3_layout4.setVisibility(View.VISIBLE);
				lrc_3_layout5.setVisibility(View.VISIBLE);
				lrc_3_layout6.setVisibility(View.VISIBLE);
				lrc_3_layout7.setVisibility(View.VISIBLE);
				
				if(i - count == 6){					
					lrc_3_textview1.setText(sArray[count + 0]);
					lrc_3_textview2.setText(sArray[count + 1]);
					lrc_3_textview3.setText(sArray[count + 2]);
					lrc_3_textview4.setText(sArray[count + 3]);
					lrc_3_textview5.setText(sArray[count + 4]);
					lrc_3_textview6.setText(sArray[count + 5]);
					checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_3_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_3_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_3_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_3_textview5);
					checkTextViewIsV(sArray[count + 5], lrc_3_textview6);

					mViewList.add(lrc_3_textview1);
					mViewList.add(lrc_3_textview2);
					mViewList.add(lrc_3_textview3);
					mViewList.add(lrc_3_textview4);
					mViewList.add(lrc_3_textview5);
					mViewList.add(lrc_3_textview6);
										
					lrc_3_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 5){					
					lrc_3_textview1.setText(sArray[count + 0]);
					lrc_3_textview2.setText(sArray[count + 1]);
					lrc_3_textview3.setText(sArray[count + 2]);
					lrc_3_textview4.setText(sArray[count + 3]);
					lrc_3_textview5.setText(sArray[count + 4]);
					checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_3_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_3_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_3_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_3_textview5);

					mViewList.add(lrc_3_textview1);
					mViewList.add(lrc_3_textview2);
					mViewList.add(lrc_3_textview3);
					mViewList.add(lrc_3_textview4);
					mViewList.add(lrc_3_textview5);
				
					lrc_3_layout6.setVisibility(View.GONE);
					lrc_3_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 4){					
					lrc_3_textview1.setText(sArray[count + 0]);
					lrc_3_textview2.setText(sArray[count + 1]);
					lrc_3_textview3.setText(sArray[count + 2]);
					lrc_3_textview4.setText(sArray[count + 3]);
					
					checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_3_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_3_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_3_textview4);

					mViewList.add(lrc_3_textview1);
					mViewList.add(lrc_3_textview2);
					mViewList.add(lrc_3_textview3);
					mViewList.add(lrc_3_textview4);
										
					lrc_3_layout5.setVisibility(View.GONE);
					lrc_3_layout6.setVisibility(View.GONE);
					lrc_3_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 3){					
					lrc_3_textview1.setText(sArray[count + 0]);
					lrc_3_textview2.setText(sArray[count + 1]);
					lrc_3_textview3.setText(sArray[count + 2]);

					checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_3_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_3_textview3);

					mViewList.add(lrc_3_textview1);
					mViewList.add(lrc_3_textview2);
					mViewList.add(lrc_3_textview3);
										
					lrc_3_layout4.setVisibility(View.GONE);
					lrc_3_layout5.setVisibility(View.GONE);
					lrc_3_layout6.setVisibility(View.GONE);
					lrc_3_layout7.setVisibility(View.GONE);
				}
				
				if(i - count >= 6){
					// 79 = 78 + 1, leaving 25 characters before the row 4 limit of 104.
					number = 79;
				}else{
					number += 1;
				}
				count = i;
			} else if((number >= 52 || i - count >= 6) && line == 2){
				lrc_2_layout1.setVisibility(View.VISIBLE);
				lrc_2_layout2.setVisibility(View.VISIBLE);
				lrc_2_layout3.setVisibility(View.VISIBLE);
				lrc_2_layout4.setVisibility(View.VISIBLE);
				lrc_2_layout5.setVisibility(View.VISIBLE);
				lrc_2_layout6.setVisibility(View.VISIBLE);
				lrc_2_layout7.setVisibility(View.VISIBLE);
				
				line = 3;
				layout_mylrc1.setVisibility(View.VISIBLE);
				layout_mylrc2.setVisibility(View.VISIBLE);
				layout_mylrc3.setVisibility(View.GONE);
				layout_mylrc4.setVisibility(View.GONE);
				layout_mylrc5.setVisibility(View.GONE);
				
				if(i - count == 6){					
					lrc_2_textview1.setText(sArray[count + 0]);
					lrc_2_textview2.setText(sArray[count + 1]);
					lrc_2_textview3.setText(sArray[count + 2]);
					lrc_2_textview4.setText(sArray[count + 3]);
					lrc_2_textview5.setText(sArray[count + 4]);
					lrc_2_textview6.setText(sArray[count + 5]);
					checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_2_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_2_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_2_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_2_textview5);
					checkTextViewIsV(sArray[count + 5], lrc_2_textview6);

					mViewList.add(lrc_2_textview1);
					mViewList.add(lrc_2_textview2);
					mViewList.add(lrc_2_textview3);
					mViewList.add(lrc_2_textview4);
					mViewList.add(lrc_2_textview5);
					mViewList.add(lrc_2_textview6);
										
					lrc_2_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 5){					
					lrc_2_textview1.setText(sArray[count + 0]);
					lrc_2_textview2.setText(sArray[count + 1]);
					lrc_2_textview3.setText(sArray[count + 2]);
					lrc_2_textview4.setText(sArray[count + 3]);
					lrc_2_textview5.setText(sArray[count + 4]);
					checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_2_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_2_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_2_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_2_textview5);

					mViewList.add(lrc_2_textview1);
					mViewList.add(lrc_2_textview2);
					mViewList.add(lrc_2_textview3);
					mViewList.add(lrc_2_textview4);
					mViewList.add(lrc_2_textview5);
				
					lrc_2_layout6.setVisibility(View.GONE);
					lrc_2_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 4){					
					lrc_2_textview1.setText(sArray[count + 0]);
					lrc_2_textview2.setText(sArray[count + 1]);
					lrc_2_textview3.setText(sArray[count + 2]);
					lrc_2_textview4.setText(sArray[count + 3]);
					
					checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_2_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_2_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_2_textview4);

					mViewList.add(lrc_2_textview1);
					mViewList.add(lrc_2_textview2);
					mViewList.add(lrc_2_textview3);
					mViewList.add(lrc_2_textview4);
										
					lrc_2_layout5.setVisibility(View.GONE);
					lrc_2_layout6.setVisibility(View.GONE);
					lrc_2_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 3){					
					lrc_2_textview1.setText(sArray[count + 0]);
					lrc_2_textview2.setText(sArray[count + 1]);
					lrc_2_textview3.setText(sArray[count + 2]);

					checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_2_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_2_textview3);

					mViewList.add(lrc_2_textview1);
					mViewList.add(lrc_2_textview2);
					mViewList.add(lrc_2_textview3);
										
					lrc_2_layout4.setVisibility(View.GONE);
					lrc_2_layout5.setVisibility(View.GONE);
					lrc_2_layout6.setVisibility(View.GONE);
					lrc_2_layout7.setVisibility(View.GONE);
				}
				
				// Two waiting tokens: cells 3 to 7 are hidden.
				if(i - count == 2){					
					lrc_2_textview1.setText(sArray[count + 0]);
					lrc_2_textview2.setText(sArray[count + 1]);

					checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_2_textview2);

					mViewList.add(lrc_2_textview1);
					mViewList.add(lrc_2_textview2);
										
					lrc_2_layout3.setVisibility(View.GONE);
					lrc_2_layout4.setVisibility(View.GONE);
					lrc_2_layout5.setVisibility(View.GONE);
					lrc_2_layout6.setVisibility(View.GONE);
					lrc_2_layout7.setVisibility(View.GONE);
				}
				
				// One waiting token: only cell 1 stays visible.
				if(i - count == 1){					
					lrc_2_textview1.setText(sArray[count + 0]);

					checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
					mViewList.add(lrc_2_textview1);
										
					lrc_2_layout2.setVisibility(View.GONE);
					lrc_2_layout3.setVisibility(View.GONE);
					lrc_2_layout4.setVisibility(View.GONE);
					lrc_2_layout5.setVisibility(View.GONE);
					lrc_2_layout6.setVisibility(View.GONE);
					lrc_2_layout7.setVisibility(View.GONE);
				}
				
				// Unlike rows 3 to 9, a six-token break here keeps the length of token i, which
				// opens the next row. Example: a 9-character token gives 9 + 52 = 61, leaving 17
				// characters before the row 3 limit of 78.
				if(i - count >= 6){
					number = sArray[i].length() + 52;
				}else{
					number += 1;
				}
				count = i;
			} else if((number >= 26 || i - count >= 6) && line == 1){
				lrc_1_layout1.setVisibility(View.VISIBLE);
				lrc_1_layout2.setVisibility(View.VISIBLE);
				lrc_1_layout3.setVisibility(View.VISIBLE);
				lrc_1_layout4.setVisibility(View.VISIBLE);
				lrc_1_layout5.setVisibility(View.VISIBLE);
				lrc_1_layout6.setVisibility(View.VISIBLE);
				lrc_1_layout7.setVisibility(View.VISIBLE);
				
				// Only container 1 is shown. Containers 2 to 5 are hidden until their rows are
				// reached, and 6 to 9 keep the GONE set at the top.
				line = 2;
				layout_mylrc1.setVisibility(View.VISIBLE);
				layout_mylrc2.setVisibility(View.GONE);
				layout_mylrc3.setVisibility(View.GONE);
				layout_mylrc4.setVisibility(View.GONE);
				layout_mylrc5.setVisibility(View.GONE);
				
				if(i - count == 6){					
					lrc_1_textview1.setText(sArray[count + 0]);
					lrc_1_textview2.setText(sArray[count + 1]);
					lrc_1_textview3.setText(sArray[count + 2]);
					lrc_1_textview4.setText(sArray[count + 3]);
					lrc_1_textview5.setText(sArray[count + 4]);
					lrc_1_textview6.setText(sArray[count + 5]);
					checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_1_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_1_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_1_textview5);
					checkTextViewIsV(sArray[count + 5], lrc_1_textview6);

					mViewList.add(lrc_1_textview1);
					mViewList.add(lrc_1_textview2);
					mViewList.add(lrc_1_textview3);
					mViewList.add(lrc_1_textview4);
					mViewList.add(lrc_1_textview5);
					mViewList.add(lrc_1_textview6);
										
					lrc_1_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 5){					
					lrc_1_textview1.setText(sArray[count + 0]);
					lrc_1_textview2.setText(sArray[count + 1]);
					lrc_1_textview3.setText(sArray[count + 2]);
					lrc_1_textview4.setText(sArray[count + 3]);
					lrc_1_textview5.setText(sArray[count + 4]);
					checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_1_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_1_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_1_textview5);

					mViewList.add(lrc_1_textview1);
					mViewList.add(lrc_1_textview2);
					mViewList.add(lrc_1_textview3);
					mViewList.add(lrc_1_textview4);
					mViewList.add(lrc_1_textview5);
				
					lrc_1_layout6.setVisibility(View.GONE);
					lrc_1_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 4){					
					lrc_1_textview1.setText(sArray[count + 0]);
					lrc_1_textview2.setText(sArray[count + 1]);
					lrc_1_textview3.setText(sArray[count + 2]);
					lrc_1_textview4.setText(sArray[count + 3]);
					
					checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_1_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_1_textview4);

					mViewList.add(lrc_1_textview1);
					mViewList.add(lrc_1_textview2);
					mViewList.add(lrc_1_textview3);
					mViewList.add(lrc_1_textview4);
										
					lrc_1_layout5.setVisibility(View.GONE);
					lrc_1_layout6.setVisibility(View.GONE);
					lrc_1_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 3){					
					lrc_1_textview1.setText(sArray[count + 0]);
					lrc_1_textview2.setText(sArray[count + 1]);
					lrc_1_textview3.setText(sArray[count + 2]);

					checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_1_textview3);

					mViewList.add(lrc_1_textview1);
					mViewList.add(lrc_1_textview2);
					mViewList.add(lrc_1_textview3);
										
					lrc_1_layout4.setVisibility(View.GONE);
					lrc_1_layout5.setVisibility(View.GONE);
					lrc_1_layout6.setVisibility(View.GONE);
					lrc_1_layout7.setVisibility(View.GONE);
				}
				
				if(i - count >= 6){
					// A six-token break keeps the length of token i, which opens row 2. Example: a
					// 5-character token gives 5 + 26 = 31, leaving 21 characters before the row 2
					// limit of 52.
					number = sArray[i].length() + 26;
				}else{
					number += 1;
				}
				count = i;
			} else if(i == sArray.length-1 && number <= 26){
				lrc_1_layout1.setVisibility(View.VISIBLE);
				lrc_1_layout2.setVisibility(View.VISIBLE);
				lrc_1_layout3.setVisibility(View.VISIBLE);
				lrc_1_layout4.setVisibility(View.VISIBLE);
				lrc_1_layout5.setVisibility(View.VISIBLE);
				lrc_1_layout6.setVisibility(View.VISIBLE);
				lrc_1_layout7.setVisibility(View.VISIBLE);
				layout_mylrc1.setVisibility(View.VISIBLE);
				layout_mylrc2.setVisibility(View.GONE);
				layout_mylrc3.setVisibility(View.GONE);
				layout_mylrc4.setVisibility(View.GONE);
				layout_mylrc5.setVisibility(View.GONE);
				
				// i == 6 means seven tokens, so cell 7 stays visible and textview7 is filled.
				if(i == 6){					
					lrc_1_textview1.setText(sArray[count + 0]);
					lrc_1_textview2.setText(sArray[count + 1]);
					lrc_1_textview3.setText(sArray[count + 2]);
					lrc_1_textview4.setText(sArray[count + 3]);
					lrc_1_textview5.setText(sArray[count + 4]);
					lrc_1_textview6.setText(sArray[count + 5]);
					lrc_1_textview7.setText(sArray[count + 6]);
					checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_1_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_1_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_1_textview5);
					checkTextViewIsV(sArray[count + 5], lrc_1_textview6);

					mViewList.add(lrc_1_textview1);
					mViewList.add(lrc_1_textview2);
					mViewList.add(lrc_1_textview3);
					mViewList.add(lrc_1_textview4);
					mViewList.add(lrc_1_textview5);
					mViewList.add(lrc_1_textview6);
					mViewList.add(lrc_1_textview7);
				}
				
				// i == 5 means six tokens when count is 0, so cell 7 is hidden.
				if(i == 5){					
					lrc_1_textview1.setText(sArray[count + 0]);
					lrc_1_textview2.setText(sArray[count + 1]);
					lrc_1_textview3.setText(sArray[count + 2]);
					lrc_1_textview4.setText(sArray[count + 3]);
					lrc_1_textview5.setText(sArray[count + 4]);
					lrc_1_textview6.setText(sArray[count + 5]);
					lrc_1_layout7.setVisibility(View.GONE);
					
					checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_1_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_1_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_1_textview5);
					checkTextViewIsV(sArray[count + 5], lrc_1_textview6);

					mViewList.add(lrc_1_textview1);
					mViewList.add(lrc_1_textview2);
					mViewList.add(lrc_1_textview3);
					mViewList.add(lrc_1_textview4);
					mViewList.add(lrc_1_textview5);
					mViewList.add(lrc_1_textview6);
				}
				
				// i == 4 means five tokens, so cells 6 and 7 are hidden.
				if(i == 4){					
					lrc_1_textview1.setText(sArray[count + 0]);
					lrc_1_textview2.setText(sArray[count + 1]);
					lrc_1_textview3.setText(sArray[count + 2]);
					lrc_1_textview4.setText(sArray[count + 3]);
					lrc_1_textview5.setText(sArray[count + 4]);
					checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_1_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_1_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_1_textview5);

					mViewList.add(lrc_1_textview1);
					mViewList.add(lrc_1_textview2);
					mViewList.add(lrc_1_textview3);
					mViewList.add(lrc_1_textview4);
					mViewList.add(lrc_1_textview5);
				
					lrc_1_layout6.setVisibility(View.GONE);
					lrc_1_layout7.setVisibility(View.GONE);
				}
				
				// i == 3 means four tokens, so cells 5 to 7 are hidden.
				if(i == 3){					
					lrc_1_textview1.setText(sArray[count + 0]);
					lrc_1_textview2.setText(sArray[count + 1]);
					lrc_1_textview3.setText(sArray[count + 2]);
					lrc_1_textview4.setText(sArray[count + 3]);
					
					checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_1_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_1_textview4);

					mViewList.add(lrc_1_textview1);
					mViewList.add(lrc_1_textview2);
					mViewList.add(lrc_1_textview3);
					mViewList.add(lrc_1_textview4);
										
					lrc_1_layout5.setVisibility(View.GONE);
					lrc_1_layout6.setVisibility(View.GONE);
					lrc_1_layout7.setVisibility(View.GONE);
				}
				
				// i == 2 means three tokens, so cells 4 to 7 are hidden.
				if(i == 2){					
					lrc_1_textview1.setText(sArray[count + 0]);
					lrc_1_textview2.setText(sArray[count + 1]);
					lrc_1_textview3.setText(sArray[count + 2]);

					checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_1_textview3);

					mViewList.add(lrc_1_textview1);
					mViewList.add(lrc_1_textview2);
					mViewList.add(lrc_1_textview3);
										
					lrc_1_layout4.setVisibility(View.GONE);
					lrc_1_layout5.setVisibility(View.GONE);
					lrc_1_layout6.setVisibility(View.GONE);
					lrc_1_layout7.setVisibility(View.GONE);
				}
			}
			
			// Once the tokens from count to the end fit in six cells, they are written into the
			// current row. This test runs again on every later iteration while it holds, so the
			// cells are rewritten each time. After a further break, it writes the shorter
			// remainder into the new row. Example: 10 tokens with a break at i = 5 leave count = 5
			// and 10 - 5 = 5 tokens, so row 2 receives sArray[5] to sArray[9].
			if(sArray.length - count <= 6){
				// Which row receives the remainder depends only on line, the row left open by the
				// last break.
				switch(line){
				case 1:
					// Only the current row's container is shown here. Earlier rows were shown by
					// the break branch that moved line on, and later rows stay hidden.
					layout_mylrc1.setVisibility(View.VISIBLE);
					lrc_1_layout1.setVisibility(View.VISIBLE);
					lrc_1_layout2.setVisibility(View.VISIBLE);
					lrc_1_layout3.setVisibility(View.VISIBLE);
					lrc_1_layout4.setVisibility(View.VISIBLE);
					lrc_1_layout5.setVisibility(View.VISIBLE);
					lrc_1_layout6.setVisibility(View.VISIBLE);
					lrc_1_layout7.setVisibility(View.VISIBLE);
					// Trailing cells are hidden so the row shows exactly sArray.length - count
					// cells. For example, 4 remaining tokens leave cells 5 to 7 hidden.
					if(sArray.length - count == 6){				
						lrc_1_textview1.setText(sArray[count + 0]);
						lrc_1_textview2.setText(sArray[count + 1]);
						lrc_1_textview3.setText(sArray[count + 2]);
						lrc_1_textview4.setText(sArray[count + 3]);
						lrc_1_textview5.setText(sArray[count + 4]);
						lrc_1_textview6.setText(sArray[count + 5]);
						checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_1_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_1_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_1_textview5);
						checkTextViewIsV(sArray[count + 5], lrc_1_textview6);

						mViewList.add(lrc_1_textview1);
						mViewList.add(lrc_1_textview2);
						mViewList.add(lrc_1_textview3);
						mViewList.add(lrc_1_textview4);
						mViewList.add(lrc_1_textview5);
						mViewList.add(lrc_1_textview6);
											
						lrc_1_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 5){	
						lrc_1_textview1.setText(sArray[count + 0]);
						lrc_1_textview2.setText(sArray[count + 1]);
						lrc_1_textview3.setText(sArray[count + 2]);
						lrc_1_textview4.setText(sArray[count + 3]);
						lrc_1_textview5.setText(sArray[count + 4]);
						checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_1_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_1_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_1_textview5);

						mViewList.add(lrc_1_textview1);
						mViewList.add(lrc_1_textview2);
						mViewList.add(lrc_1_textview3);
						mViewList.add(lrc_1_textview4);
						mViewList.add(lrc_1_textview5);
					
						lrc_1_layout6.setVisibility(View.GONE);
						lrc_1_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 4){	
						lrc_1_textview1.setText(sArray[count + 0]);
						lrc_1_textview2.setText(sArray[count + 1]);
						lrc_1_textview3.setText(sArray[count + 2]);
						lrc_1_textview4.setText(sArray[count + 3]);
						checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_1_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_1_textview4);

						mViewList.add(lrc_1_textview1);
						mViewList.add(lrc_1_textview2);
						mViewList.add(lrc_1_textview3);
						mViewList.add(lrc_1_textview4);
											
						lrc_1_layout5.setVisibility(View.GONE);
						lrc_1_layout6.setVisibility(View.GONE);
						lrc_1_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 3){	
						lrc_1_textview1.setText(sArray[count + 0]);
						lrc_1_textview2.setText(sArray[count + 1]);
						lrc_1_textview3.setText(sArray[count + 2]);
						checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_1_textview3);

						mViewList.add(lrc_1_textview1);
						mViewList.add(lrc_1_textview2);
						mViewList.add(lrc_1_textview3);
											
						lrc_1_layout4.setVisibility(View.GONE);
						lrc_1_layout5.setVisibility(View.GONE);
						lrc_1_layout6.setVisibility(View.GONE);
						lrc_1_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 2){	
						lrc_1_textview1.setText(sArray[count + 0]);
						lrc_1_textview2.setText(sArray[count + 1]);
						checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_1_textview2);

						mViewList.add(lrc_1_textview1);
						mViewList.add(lrc_1_textview2);
											
						lrc_1_layout3.setVisibility(View.GONE);
						lrc_1_layout4.setVisibility(View.GONE);
						lrc_1_layout5.setVisibility(View.GONE);
						lrc_1_layout6.setVisibility(View.GONE);
						lrc_1_layout7.setVisibility(View.GONE);
					}
					// A single remaining token, including the one empty token from empty content,
					// goes into cell 1, and cells 2 to 7 are hidden.
					if(sArray.length - count == 1){		
						lrc_1_textview1.setText(sArray[count + 0]);
						mViewList.add(lrc_1_textview1);
						checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
											
						lrc_1_layout2.setVisibility(View.GONE);
						lrc_1_layout3.setVisibility(View.GONE);
						lrc_1_layout4.setVisibility(View.GONE);
						lrc_1_layout5.setVisibility(View.GONE);
						lrc_1_layout6.setVisibility(View.GONE);
						lrc_1_layout7.setVisibility(View.GONE);
					}
					break;
				// Row 2 receives the remainder after one break, using the same right-to-left
				// hiding as row 1.
				case 2:
					layout_mylrc2.setVisibility(View.VISIBLE);
					lrc_2_layout1.setVisibility(View.VISIBLE);
					lrc_2_layout2.setVisibility(View.VISIBLE);
					lrc_2_layout3.setVisibility(View.VISIBLE);
					lrc_2_layout4.setVisibility(View.VISIBLE);
					lrc_2_layout5.setVisibility(View.VISIBLE);
					lrc_2_layout6.setVisibility(View.VISIBLE);
					lrc_2_layout7.setVisibility(View.VISIBLE);
					if(sArray.length - count == 6){					
						lrc_2_textview1.setText(sArray[count + 0]);
						lrc_2_textview2.setText(sArray[count + 1]);
						lrc_2_textview3.setText(sArray[count + 2]);
						lrc_2_textview4.setText(sArray[count + 3]);
						lrc_2_textview5.setText(sArray[count + 4]);
						lrc_2_textview6.setText(sArray[count + 5]);
						checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_2_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_2_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_2_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_2_textview5);
						checkTextViewIsV(sArray[count + 5], lrc_2_textview6);
											
						lrc_2_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 5){					
						lrc_2_textview1.setText(sArray[count + 0]);
						lrc_2_textview2.setText(sArray[count + 1]);
						lrc_2_textview3.setText(sArray[count + 2]);
						lrc_2_textview4.setText(sArray[count + 3]);
						lrc_2_textview5.setText(sArray[count + 4]);
						checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_2_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_2_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_2_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_2_textview5);
											
						lrc_2_layout6.setVisibility(View.GONE);
						lrc_2_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 4){					
						lrc_2_textview1.setText(sArray[count + 0]);
						lrc_2_textview2.setText(sArray[count + 1]);
						lrc_2_textview3.setText(sArray[count + 2]);
						lrc_2_textview4.setText(sArray[count + 3]);
						checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_2_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_2_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_2_textview4);
											
						lrc_2_layout5.setVisibility(View.GONE);
						lrc_2_layout6.setVisibility(View.GONE);
						lrc_2_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 3){					
						lrc_2_textview1.setText(sArray[count + 0]);
						lrc_2_textview2.setText(sArray[count + 1]);
						lrc_2_textview3.setText(sArray[count + 2]);
						checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_2_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_2_textview3);
											
						lrc_2_layout4.setVisibility(View.GONE);
						lrc_2_layout5.setVisibility(View.GONE);
						lrc_2_layout6.setVisibility(View.GONE);
						lrc_2_layout7.setVisibility(View.GONE);
					}
					
					if(sArray.length - count == 2){					
						lrc_2_textview1.setText(sArray[count + 0]);
						lrc_2_textview2.setText(sArray[count + 1]);
						checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_2_textview2);
											
						lrc_2_layout3.setVisibility(View.GONE);
						lrc_2_layout4.setVisibility(View.GONE);
						lrc_2_layout5.setVisibility(View.GONE);
						lrc_2_layout6.setVisibility(View.GONE);
						lrc_2_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 1){					
						lrc_2_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
											
						lrc_2_layout2.setVisibility(View.GONE);
						lrc_2_layout3.setVisibility(View.GONE);
						lrc_2_layout4.setVisibility(View.GONE);
						lrc_2_layout5.setVisibility(View.GONE);
						lrc_2_layout6.setVisibility(View.GONE);
						lrc_2_layout7.setVisibility(View.GONE);
					}								
					break;
				// Row 3 receives the remainder after two breaks.
				case 3:
					layout_mylrc3.setVisibility(View.VISIBLE);
					lrc_3_layout1.setVisibility(View.VISIBLE);
					lrc_3_layout2.setVisibility(View.VISIBLE);
					lrc_3_layout3.setVisibility(View.VISIBLE);
					lrc_3_layout4.setVisibility(View.VISIBLE);
					lrc_3_layout5.setVisibility(View.VISIBLE);
					lrc_3_layout6.setVisibility(View.VISIBLE);
					lrc_3_layout7.setVisibility(View.VISIBLE);
					if(sArray.length - count == 6){					
						lrc_3_textview1.setText(sArray[count + 0]);
						lrc_3_textview2.setText(sArray[count + 1]);
						lrc_3_textview3.setText(sArray[count + 2]);
						lrc_3_textview4.setText(sArray[count + 3]);
						lrc_3_textview5.setText(sArray[count + 4]);
						lrc_3_textview6.setText(sArray[count + 5]);
						checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_3_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_3_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_3_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_3_textview5);
						checkTextViewIsV(sArray[count + 5], lrc_3_textview6);
											
						lrc_3_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 5){					
						lrc_3_textview1.setText(sArray[count + 0]);
						lrc_3_textview2.setText(sArray[count + 1]);
						lrc_3_textview3.setText(sArray[count + 2]);
						lrc_3_textview4.setText(sArray[count + 3]);
						lrc_3_textview5.setText(sArray[count + 4]);
						checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_3_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_3_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_3_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_3_textview5);
											
						lrc_3_layout6.setVisibility(View.GONE);
						lrc_3_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 4){					
						lrc_3_textview1.setText(sArray[count + 0]);
						lrc_3_textview2.setText(sArray[count + 1]);
						lrc_3_textview3.setText(sArray[count + 2]);
						lrc_3_textview4.setText(sArray[count + 3]);
						checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_3_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_3_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_3_textview4);
											
						lrc_3_layout5.setVisibility(View.GONE);
						lrc_3_layout6.setVisibility(View.GONE);
						lrc_3_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 3){					
						lrc_3_textview1.setText(sArray[count + 0]);
						lrc_3_textview2.setText(sArray[count + 1]);
						lrc_3_textview3.setText(sArray[count + 2]);
						checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_3_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_3_textview3);
											
						lrc_3_layout4.setVisibility(View.GONE);
						lrc_3_layout5.setVisibility(View.GONE);
						lrc_3_layout6.setVisibility(View.GONE);
						lrc_3_layout7.setVisibility(View.GONE);
					}
					
					if(sArray.length - count == 2){					
						lrc_3_textview1.setText(sArray[count + 0]);
						lrc_3_textview2.setText(sArray[count + 1]);
						checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_3_textview2);
											
						lrc_3_layout3.setVisibility(View.GONE);
						lrc_3_layout4.setVisibility(View.GONE);
						lrc_3_layout5.setVisibility(View.GONE);
						lrc_3_layout6.setVisibility(View.GONE);
						lrc_3_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 1){					
						lrc_3_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
											
						lrc_3_layout2.setVisibility(View.GONE);
						lrc_3_layout3.setVisibility(View.GONE);
						lrc_3_layout4.setVisibility(View.GONE);
						lrc_3_layout5.setVisibility(View.GONE);
						lrc_3_layout6.setVisibility(View.GONE);
						lrc_3_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count < 1){					
						lrc_3_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
											
						lrc_3_layout2.setVisibility(View.GONE);
						lrc_3_layout3.setVisibility(View.GONE);
						lrc_3_layout4.setVisibility(View.GONE);
						lrc_3_layout5.setVisibility(View.GONE);
						lrc_3_layout6.setVisibility(View.GONE);
						lrc_3_layout7.setVisibility(View.GONE);
					}
					break;
				// Row 4 receives the remainder after three breaks.
				case 4:
					layout_mylrc4.setVisibility(View.VISIBLE);
					lrc_4_layout1.setVisibility(View.VISIBLE);
					lrc_4_layout2.setVisibility(View.VISIBLE);
					lrc_4_layout3.setVisibility(View.VISIBLE);
					lrc_4_layout4.setVisibility(View.VISIBLE);
					lrc_4_layout5.setVisibility(View.VISIBLE);
					lrc_4_layout6.setVisibility(View.VISIBLE);
					lrc_4_layout7.setVisibility(View.VISIBLE);
					if(sArray.length - count == 6){					
						lrc_4_textview1.setText(sArray[count + 0]);
						lrc_4_textview2.setText(sArray[count + 1]);
						lrc_4_textview3.setText(sArray[count + 2]);
						lrc_4_textview4.setText(sArray[count + 3]);
						lrc_4_textview5.setText(sArray[count + 4]);
						lrc_4_textview6.setText(sArray[count + 5]);
						checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_4_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_4_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_4_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_4_textview5);
						checkTextViewIsV(sArray[count + 5], lrc_4_textview6);
											
						lrc_4_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 5){					
						lrc_4_textview1.setText(sArray[count + 0]);
						lrc_4_textview2.setText(sArray[count + 1]);
						lrc_4_textview3.setText(sArray[count + 2]);
						lrc_4_textview4.setText(sArray[count + 3]);
						lrc_4_textview5.setText(sArray[count + 4]);
						checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_4_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_4_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_4_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_4_textview5);
											
						lrc_4_layout6.setVisibility(View.GONE);
						lrc_4_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 4){					
						lrc_4_textview1.setText(sArray[count + 0]);
						lrc_4_textview2.setText(sArray[count + 1]);
						lrc_4_textview3.setText(sArray[count + 2]);
						lrc_4_textview4.setText(sArray[count + 3]);
						checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_4_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_4_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_4_textview4);
											
						lrc_4_layout5.setVisibility(View.GONE);
						lrc_4_layout6.setVisibility(View.GONE);
						lrc_4_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 3){					
						lrc_4_textview1.setText(sArray[count + 0]);
						lrc_4_textview2.setText(sArray[count + 1]);
						lrc_4_textview3.setText(sArray[count + 2]);
						checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_4_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_4_textview3);
											
						lrc_4_layout4.setVisibility(View.GONE);
						lrc_4_layout5.setVisibility(View.GONE);
						lrc_4_layout6.setVisibility(View.GONE);
						lrc_4_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 2){					
						lrc_4_textview1.setText(sArray[count + 0]);
						lrc_4_textview2.setText(sArray[count + 1]);
						checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_4_textview2);
											
						lrc_4_layout3.setVisibility(View.GONE);
						lrc_4_layout4.setVisibility(View.GONE);
						lrc_4_layout5.setVisibility(View.GONE);
						lrc_4_layout6.setVisibility(View.GONE);
						lrc_4_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 1){					
						lrc_4_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
											
						lrc_4_layout2.setVisibility(View.GONE);
						lrc_4_layout3.setVisibility(View.GONE);
						lrc_4_layout4.setVisibility(View.GONE);
						lrc_4_layout5.setVisibility(View.GONE);
						lrc_4_layout6.setVisibility(View.GONE);
						lrc_4_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count < 1){					
						lrc_4_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
											
						lrc_4_layout2.setVisibility(View.GONE);
						lrc_4_layout3.setVisibility(View.GONE);
						lrc_4_layout4.setVisibility(View.GONE);
						lrc_4_layout5.setVisibility(View.GONE);
						lrc_4_layout6.setVisibility(View.GONE);
						lrc_4_layout7.setVisibility(View.GONE);
					}
					break;
				// Row 5 receives the remainder after four breaks.
				case 5:
					layout_mylrc5.setVisibility(View.VISIBLE);
					lrc_5_layout1.setVisibility(View.VISIBLE);
					lrc_5_layout2.setVisibility(View.VISIBLE);
					lrc_5_layout3.setVisibility(View.VISIBLE);
					lrc_5_layout4.setVisibility(View.VISIBLE);
					lrc_5_layout5.setVisibility(View.VISIBLE);
					lrc_5_layout6.setVisibility(View.VISIBLE);
					lrc_5_layout7.setVisibility(View.VISIBLE);
					if(sArray.length - count == 6){					
						lrc_5_textview1.setText(sArray[count + 0]);
						lrc_5_textview2.setText(sArray[count + 1]);
						lrc_5_textview3.setText(sArray[count + 2]);
						lrc_5_textview4.setText(sArray[count + 3]);
						lrc_5_textview5.setText(sArray[count + 4]);
						lrc_5_textview6.setText(sArray[count + 5]);
						checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_5_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_5_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_5_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_5_textview5);
						checkTextViewIsV(sArray[count + 5], lrc_5_textview6);
											
						lrc_5_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 5){					
						lrc_5_textview1.setText(sArray[count + 0]);
						lrc_5_textview2.setText(sArray[count + 1]);
						lrc_5_textview3.setText(sArray[count + 2]);
						lrc_5_textview4.setText(sArray[count + 3]);
						lrc_5_textview5.setText(sArray[count + 4]);
						checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_5_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_5_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_5_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_5_textview5);
											
						lrc_5_layout6.setVisibility(View.GONE);
						lrc_5_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 4){					
						lrc_5_textview1.setText(sArray[count + 0]);
						lrc_5_textview2.setText(sArray[count + 1]);
						lrc_5_textview3.setText(sArray[count + 2]);
						lrc_5_textview4.setText(sArray[count + 3]);
						checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_5_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_5_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_5_textview4);
											
						lrc_5_layout5.setVisibility(View.GONE);
						lrc_5_layout6.setVisibility(View.GONE);
						lrc_5_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 3){					
						lrc_5_textview1.setText(sArray[count + 0]);
						lrc_5_textview2.setText(sArray[count + 1]);
						lrc_5_textview3.setText(sArray[count + 2]);
						checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_5_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_5_textview3);
											
						lrc_5_layout4.setVisibility(View.GONE);
						lrc_5_layout5.setVisibility(View.GONE);
						lrc_5_layout6.setVisibility(View.GONE);
						lrc_5_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 2){					
						lrc_5_textview1.setText(sArray[count + 0]);
						lrc_5_textview2.setText(sArray[count + 1]);
						checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_5_textview2);
											
						lrc_5_layout3.setVisibility(View.GONE);
						lrc_5_layout4.setVisibility(View.GONE);
						lrc_5_layout5.setVisibility(View.GONE);
						lrc_5_layout6.setVisibility(View.GONE);
						lrc_5_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 1){					
						lrc_5_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
											
						lrc_5_layout2.setVisibility(View.GONE);
						lrc_5_layout3.setVisibility(View.GONE);
						lrc_5_layout4.setVisibility(View.GONE);
						lrc_5_layout5.setVisibility(View.GONE);
						lrc_5_layout6.setVisibility(View.GONE);
						lrc_5_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count < 1){					
						lrc_5_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
											
						lrc_5_layout2.setVisibility(View.GONE);
						lrc_5_layout3.setVisibility(View.GONE);
						lrc_5_layout4.setVisibility(View.GONE);
						lrc_5_layout5.setVisibility(View.GONE);
						lrc_5_layout6.setVisibility(View.GONE);
						lrc_5_layout7.setVisibility(View.GONE);
					}				
					break;
				// Row 6 receives the remainder after five breaks.
				case 6:
					layout_mylrc6.setVisibility(View.VISIBLE);
					lrc_6_layout1.setVisibility(View.VISIBLE);
					lrc_6_layout2.setVisibility(View.VISIBLE);
					lrc_6_layout3.setVisibility(View.VISIBLE);
					lrc_6_layout4.setVisibility(View.VISIBLE);
					lrc_6_layout5.setVisibility(View.VISIBLE);
					lrc_6_layout6.setVisibility(View.VISIBLE);
					lrc_6_layout7.setVisibility(View.VISIBLE);
					if(sArray.length - count == 6){					
						lrc_6_textview1.setText(sArray[count + 0]);
						lrc_6_textview2.setText(sArray[count + 1]);
						lrc_6_textview3.setText(sArray[count + 2]);
						lrc_6_textview4.setText(sArray[count + 3]);
						lrc_6_textview5.setText(sArray[count + 4]);
						lrc_6_textview6.setText(sArray[count + 5]);
						checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_6_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_6_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_6_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_6_textview5);
						checkTextViewIsV(sArray[count + 5], lrc_6_textview6);
											
						lrc_6_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 5){					
						lrc_6_textview1.setText(sArray[count + 0]);
						lrc_6_textview2.setText(sArray[count + 1]);
						lrc_6_textview3.setText(sArray[count + 2]);
						lrc_6_textview4.setText(sArray[count + 3]);
						lrc_6_textview5.setText(sArray[count + 4]);
						checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_6_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_6_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_6_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_6_textview5);
											
						lrc_6_layout6.setVisibility(View.GONE);
						lrc_6_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 4){					
						lrc_6_textview1.setText(sArray[count + 0]);
						lrc_6_textview2.setText(sArray[count + 1]);
						lrc_6_textview3.setText(sArray[count + 2]);
						lrc_6_textview4.setText(sArray[count + 3]);
						checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_6_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_6_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_6_textview4);
											
						lrc_6_layout5.setVisibility(View.GONE);
						lrc_6_layout6.setVisibility(View.GONE);
						lrc_6_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 3){					
						lrc_6_textview1.setText(sArray[count + 0]);
						lrc_6_textview2.setText(sArray[count + 1]);
						lrc_6_textview3.setText(sArray[count + 2]);
						checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_6_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_6_textview3);
											
						lrc_6_layout4.setVisibility(View.GONE);
						lrc_6_layout5.setVisibility(View.GONE);
						lrc_6_layout6.setVisibility(View.GONE);
						lrc_6_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 2){					
						lrc_6_textview1.setText(sArray[count + 0]);
						lrc_6_textview2.setText(sArray[count + 1]);
						checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_6_textview2);
											
						lrc_6_layout3.setVisibility(View.GONE);
						lrc_6_layout4.setVisibility(View.GONE);
						lrc_6_layout5.setVisibility(View.GONE);
						lrc_6_layout6.setVisibility(View.GONE);
						lrc_6_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 1){					
						lrc_6_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
											
						lrc_6_layout2.setVisibility(View.GONE);
						lrc_6_layout3.setVisibility(View.GONE);
						lrc_6_layout4.setVisibility(View.GONE);
						lrc_6_layout5.setVisibility(View.GONE);
						lrc_6_layout6.setVisibility(View.GONE);
						lrc_6_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count < 1){					
						lrc_6_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
											
						lrc_6_layout2.setVisibility(View.GONE);
						lrc_6_layout3.setVisibility(View.GONE);
						lrc_6_layout4.setVisibility(View.GONE);
						lrc_6_layout5.setVisibility(View.GONE);
						lrc_6_layout6.setVisibility(View.GONE);
						lrc_6_layout7.setVisibility(View.GONE);
					}
					break;
				// Row 7 receives the remainder after six breaks.
				case 7:
					layout_mylrc7.setVisibility(View.VISIBLE);
					lrc_7_layout1.setVisibility(View.VISIBLE);
					lrc_7_layout2.setVisibility(View.VISIBLE);
					lrc_7_layout3.setVisibility(View.VISIBLE);
					lrc_7_layout4.setVisibility(View.VISIBLE);
					lrc_7_layout5.setVisibility(View.VISIBLE);
					lrc_7_layout6.setVisibility(View.VISIBLE);
					lrc_7_layout7.setVisibility(View.VISIBLE);
					if(sArray.length - count == 6){					
						lrc_7_textview1.setText(sArray[count + 0]);
						lrc_7_textview2.setText(sArray[count + 1]);
						lrc_7_textview3.setText(sArray[count + 2]);
						lrc_7_textview4.setText(sArray[count + 3]);
						lrc_7_textview5.setText(sArray[count + 4]);
						lrc_7_textview6.setText(sArray[count + 5]);
						checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_7_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_7_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_7_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_7_textview5);
						checkTextViewIsV(sArray[count + 5], lrc_7_textview6);
											
						lrc_7_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 5){					
						lrc_7_textview1.setText(sArray[count + 0]);
						lrc_7_textview2.setText(sArray[count + 1]);
						lrc_7_textview3.setText(sArray[count + 2]);
						lrc_7_textview4.setText(sArray[count + 3]);
						lrc_7_textview5.setText(sArray[count + 4]);
						checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_7_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_7_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_7_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_7_textview5);
											
						lrc_7_layout6.setVisibility(View.GONE);
						lrc_7_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 4){					
						lrc_7_textview1.setText(sArray[count + 0]);
						lrc_7_textview2.setText(sArray[count + 1]);
						lrc_7_textview3.setText(sArray[count + 2]);
						lrc_7_textview4.setText(sArray[count + 3]);
						checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_7_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_7_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_7_textview4);
											
						lrc_7_layout5.setVisibility(View.GONE);
						lrc_7_layout6.setVisibility(View.GONE);
						lrc_7_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 3){					
						lrc_7_textview1.setText(sArray[count + 0]);
						lrc_7_textview2.setText(sArray[count + 1]);
						lrc_7_textview3.setText(sArray[count + 2]);
						checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_7_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_7_textview3);
											
						lrc_7_layout4.setVisibility(View.GONE);
						lrc_7_layout5.setVisibility(View.GONE);
						lrc_7_layout6.setVisibility(View.GONE);
						lrc_7_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 2){					
						lrc_7_textview1.setText(sArray[count + 0]);
						lrc_7_textview2.setText(sArray[count + 1]);
						checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_7_textview2);
											
						lrc_7_layout3.setVisibility(View.GONE);
						lrc_7_layout4.setVisibility(View.GONE);
						lrc_7_layout5.setVisibility(View.GONE);
						lrc_7_layout6.setVisibility(View.GONE);
						lrc_7_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 1){					
						lrc_7_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
											
						lrc_7_layout2.setVisibility(View.GONE);
						lrc_7_layout3.setVisibility(View.GONE);
						lrc_7_layout4.setVisibility(View.GONE);
						lrc_7_layout5.setVisibility(View.GONE);
						lrc_7_layout6.setVisibility(View.GONE);
						lrc_7_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count < 1){					
						lrc_7_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
											
						lrc_7_layout2.setVisibility(View.GONE);
						lrc_7_layout3.setVisibility(View.GONE);
						lrc_7_layout4.setVisibility(View.GONE);
						lrc_7_layout5.setVisibility(View.GONE);
						lrc_7_layout6.setVisibility(View.GONE);
						lrc_7_layout7.setVisibility(View.GONE);
					}
					break;
				// Row 8 receives the remainder after seven breaks.
				case 8:
					layout_mylrc8.setVisibility(View.VISIBLE);
					lrc_8_layout1.setVisibility(View.VISIBLE);
					lrc_8_layout2.setVisibility(View.VISIBLE);
					lrc_8_layout3.setVisibility(View.VISIBLE);
					lrc_8_layout4.setVisibility(View.VISIBLE);
					lrc_8_layout5.setVisibility(View.VISIBLE);
					lrc_8_layout6.setVisibility(View.VISIBLE);
					lrc_8_layout7.setVisibility(View.VISIBLE);
					if(sArray.length - count == 6){					
						lrc_8_textview1.setText(sArray[count + 0]);
						lrc_8_textview2.setText(sArray[count + 1]);
						lrc_8_textview3.setText(sArray[count + 2]);
						lrc_8_textview4.setText(sArray[count + 3]);
						lrc_8_textview5.setText(sArray[count + 4]);
						lrc_8_textview6.setText(sArray[count + 5]);
						checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_8_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_8_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_8_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_8_textview5);
						checkTextViewIsV(sArray[count + 5], lrc_8_textview6);
											
						lrc_8_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 5){					
						lrc_8_textview1.setText(sArray[count + 0]);
						lrc_8_textview2.setText(sArray[count + 1]);
						lrc_8_textview3.setText(sArray[count + 2]);
						lrc_8_textview4.setText(sArray[count + 3]);
						lrc_8_textview5.setText(sArray[count + 4]);
						checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_8_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_8_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_8_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_8_textview5);
											
						lrc_8_layout6.setVisibility(View.GONE);
						lrc_8_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 4){					
						lrc_8_textview1.setText(sArray[count + 0]);
						lrc_8_textview2.setText(sArray[count + 1]);
						lrc_8_textview3.setText(sArray[count + 2]);
						lrc_8_textview4.setText(sArray[count + 3]);
						checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_8_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_8_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_8_textview4);
											
						lrc_8_layout5.setVisibility(View.GONE);
						lrc_8_layout6.setVisibility(View.GONE);
						lrc_8_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 3){					
						lrc_8_textview1.setText(sArray[count + 0]);
						lrc_8_textview2.setText(sArray[count + 1]);
						lrc_8_textview3.setText(sArray[count + 2]);
						checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_8_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_8_textview3);
											
						lrc_8_layout4.setVisibility(View.GONE);
						lrc_8_layout5.setVisibility(View.GONE);
						lrc_8_layout6.setVisibility(View.GONE);
						lrc_8_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 2){					
						lrc_8_textview1.setText(sArray[count + 0]);
						lrc_8_textview2.setText(sArray[count + 1]);
						checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_8_textview2);
											
						lrc_8_layout3.setVisibility(View.GONE);
						lrc_8_layout4.setVisibility(View.GONE);
						lrc_8_layout5.setVisibility(View.GONE);
						lrc_8_layout6.setVisibility(View.GONE);
						lrc_8_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 1){					
						lrc_8_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
											
						lrc_8_layout2.setVisibility(View.GONE);
						lrc_8_layout3.setVisibility(View.GONE);
						lrc_8_layout4.setVisibility(View.GONE);
						lrc_8_layout5.setVisibility(View.GONE);
						lrc_8_layout6.setVisibility(View.GONE);
						lrc_8_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count < 1){					
						lrc_8_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
											
						lrc_8_layout2.setVisibility(View.GONE);
						lrc_8_layout3.setVisibility(View.GONE);
						lrc_8_layout4.setVisibility(View.GONE);
						lrc_8_layout5.setVisibility(View.GONE);
						lrc_8_layout6.setVisibility(View.GONE);
						lrc_8_layout7.setVisibility(View.GONE);
					}
					break;
				// Row 9 receives the remainder after eight breaks, or after row 9 has been
				// refilled by its own break block.
				case 9:
					layout_mylrc9.setVisibility(View.VISIBLE);
					lrc_9_layout1.setVisibility(View.VISIBLE);
					lrc_9_layout2.setVisibility(View.VISIBLE);
					lrc_9_layout3.setVisibility(View.VISIBLE);
					lrc_9_layout4.setVisibility(View.VISIBLE);
					lrc_9_layout5.setVisibility(View.VISIBLE);
					lrc_9_layout6.setVisibility(View.VISIBLE);
					lrc_9_layout7.setVisibility(View.VISIBLE);
					if(sArray.length - count == 6){					
						lrc_9_textview1.setText(sArray[count + 0]);
						lrc_9_textview2.setText(sArray[count + 1]);
						lrc_9_textview3.setText(sArray[count + 2]);
						lrc_9_textview4.setText(sArray[count + 3]);
						lrc_9_textview5.setText(sArray[count + 4]);
						lrc_9_textview6.setText(sArray[count + 5]);
						checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_9_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_9_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_9_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_9_textview5);
						checkTextViewIsV(sArray[count + 5], lrc_9_textview6);
											
						lrc_9_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 5){					
						lrc_9_textview1.setText(sArray[count + 0]);
						lrc_9_textview2.setText(sArray[count + 1]);
						lrc_9_textview3.setText(sArray[count + 2]);
						lrc_9_textview4.setText(sArray[count + 3]);
						lrc_9_textview5.setText(sArray[count + 4]);
						checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_9_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_9_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_9_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_9_textview5);
											
						lrc_9_layout6.setVisibility(View.GONE);
						lrc_9_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 4){					
						lrc_9_textview1.setText(sArray[count + 0]);
						lrc_9_textview2.setText(sArray[count + 1]);
						lrc_9_textview3.setText(sArray[count + 2]);
						lrc_9_textview4.setText(sArray[count + 3]);
						checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_9_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_9_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_9_textview4);
											
						lrc_9_layout5.setVisibility(View.GONE);
						lrc_9_layout6.setVisibility(View.GONE);
						lrc_9_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 3){					
						lrc_9_textview1.setText(sArray[count + 0]);
						lrc_9_textview2.setText(sArray[count + 1]);
						lrc_9_textview3.setText(sArray[count + 2]);
						checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_9_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_9_textview3);
											
						lrc_9_layout4.setVisibility(View.GONE);
						lrc_9_layout5.setVisibility(View.GONE);
						lrc_9_layout6.setVisibility(View.GONE);
						lrc_9_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 2){					
						lrc_9_textview1.setText(sArray[count + 0]);
						lrc_9_textview2.setText(sArray[count + 1]);
						checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_9_textview2);
											
						lrc_9_layout3.setVisibility(View.GONE);
						lrc_9_layout4.setVisibility(View.GONE);
						lrc_9_layout5.setVisibility(View.GONE);
						lrc_9_layout6.setVisibility(View.GONE);
						lrc_9_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 1){					
						lrc_9_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
											
						lrc_9_layout2.setVisibility(View.GONE);
						lrc_9_layout3.setVisibility(View.GONE);
						lrc_9_layout4.setVisibility(View.GONE);
						lrc_9_layout5.setVisibility(View.GONE);
						lrc_9_layout6.setVisibility(View.GONE);
						lrc_9_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count < 1){					
						lrc_9_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
											
						lrc_9_layout2.setVisibility(View.GONE);
						lrc_9_layout3.setVisibility(View.GONE);
						lrc_9_layout4.setVisibility(View.GONE);
						lrc_9_layout5.setVisibility(View.GONE);
						lrc_9_layout6.setVisibility(View.GONE);
						lrc_9_layout7.setVisibility(View.GONE);
					}
					break;
				}
			}
		}
	} 
}
