/*
 * Builds a list of question groups, each with a title that opens QuestionActivity at the first
 * question and a button that shows or hides a grid of question numbers. onCreate loads the groups
 * for the current licence class into listItem, and onCreateView then inflates one item per group
 * through makeItem. Each grid is built by makeListNumberQuestion the first time it is expanded,
 * using IDs read through DataBaseHelper.
 */
package com.braderen.testoto

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.braderen.testoto.Chung.DummyItem
import com.braderen.testoto.base.DataBaseHelper

class ListTypeQuestion : Fragment() {

    var listItem: ArrayList<DummyItem> = ArrayList()
    val number_cell_in_row: Int = 8

    /**
     * Returns listAll450 when MainActivity.getLoaiBang equals the a1 string, and listAll600 for
     * any other value.
     */
    fun addData(): ArrayList<DummyItem> {
        var listAll : ArrayList<DummyItem>

        // import correct question
        if (MainActivity.getLoaiBang(activity) == getString(R.string.a1)) {
            // A1
            listAll = Chung.listAll450()
        } else {
            // hang B
            listAll = Chung.listAll600()
        }
        return listAll
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Filled here so listItem is ready before onCreateView iterates it.
        listItem = addData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        val view = inflater.inflate(R.layout.fragment_list_type_question, container, false)
        val layout = view.findViewById<LinearLayout>(R.id.ll_fragment_list_type_question)
        for(item in listItem) {
            layout.addView(makeItem(item))
        }
        return view
    }

    fun makeItem(item: DummyItem) : LinearLayout {
        val metrics = DisplayMetrics()
        this.activity!!.windowManager.defaultDisplay.getMetrics(metrics)
        val widthPixels = metrics.widthPixels
        // Screen width split into number_cell_in_row columns, less 25 px; e.g. 1080 px gives
        // 1080/8-25 = 110 px wide, and the cells are then 110*2/3 = 73 px tall.
        val width_cell = ((widthPixels/number_cell_in_row)-25)
        val layout = layoutInflater.inflate(R.layout.list_item_fragment_all_question, null) as LinearLayout
        layout.findViewById<TextView>(R.id.tv_item_fragment_all_question_title).text = item.title
        layout.findViewById<TextView>(R.id.tv_item_fragment_all_question_subtitle).text = item.subtitle
        layout.findViewById<ImageView>(R.id.iv_item_fragment_all_question).setImageResource(item.photoId)

        layout.findViewById<LinearLayout>(R.id.ll_title_list_item_fragment_all_question).setOnClickListener{
            // lam bai thi sát hạch
            val intent = Intent(this.activity, QuestionActivity::class.java)
            intent.putExtra("type", item.id)
            // Position 0 opens the group at its first question.
            intent.putExtra("location_question", 0)
            startActivity(intent)
        }

        val listLayout = layout.findViewById<LinearLayout>(R.id.tl_list_id_question)
        val collapseButton = layout.findViewById<ImageView>(R.id.ib_collapse)
        collapseButton.setOnClickListener{
            collapseButton.isActivated = !collapseButton.isActivated
            if(collapseButton.isActivated) {
                // open
                if(listLayout.childCount==0) //chi load 1 lan
                    makeListNumberQuestion(listLayout, width_cell, item.id)
                listLayout.visibility = View.VISIBLE
            } else
                listLayout.visibility = View.GONE
        }
        return layout
    }

    /**
     * Reads IDs from tbl_question for the a1 class and from tbl_question_600 otherwise, where type
     * 9 uses getListIDQuestionYesno instead of the per-type query.
     */
    fun makeListNumberQuestion(linear: LinearLayout, width_cell: Int, type: Int) {
        val helper = DataBaseHelper(activity)
        var listIDQuestionType : ArrayList<Int>

        if (MainActivity.getLoaiBang(activity) == getString(R.string.a1)) {
            // A1
            listIDQuestionType = helper.getListIDQuestionType(type, "tbl_question")
        } else {
            // hang B
            if(type == 9) // cau dung sai
                listIDQuestionType = helper.getListIDQuestionYesno("tbl_question_600")
            else
                listIDQuestionType = helper.getListIDQuestionType(type, "tbl_question_600")
        }
        // One params object is shared by every cell in the grid.
        val layoutParams = LinearLayout.LayoutParams(width_cell, width_cell*2/3)
        layoutParams.setMargins(10,10,10,10)

        // Each pass fills one row of up to 8 cells, with j counting from 1; e.g. 20 IDs give rows
        // for j 1..8, 9..16 and 17..20.
        for (i in 0..(listIDQuestionType.size/number_cell_in_row)) {
            // create and add row later
            val row = layoutInflater.inflate(R.layout.item_row_list_id_question, null) as LinearLayout
            for (j in (1 + number_cell_in_row*i)..minOf(listIDQuestionType.size, (number_cell_in_row * (i + 1)))) {
                // add each cell
                val tv_id = layoutInflater.inflate(R.layout.item_textview_table_row_list_id_question, null) as TextView
                tv_id.setOnClickListener{
                    // lam bai ly thuyet
                    val intent = Intent(this.activity, QuestionActivity::class.java)
                    intent.putExtra("type", type)
                    // j-1 is the cell's zero-based index in listIDQuestionType, while its text
                    // shows the stored ID.
                    intent.putExtra("location_question", j-1)
                    startActivity(intent)
                }
                // set text
                tv_id.text = listIDQuestionType[j-1].toString()
                row.addView(tv_id, layoutParams)
            }
            // add row to table
            linear.addView(row)
        }
    }
}
