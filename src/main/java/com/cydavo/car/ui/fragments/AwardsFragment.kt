/*
 * Shows a grid of 40 award slots and puts the earned award image into each slot the player has
 * reached. Once the view exists, onViewCreated binds it, gathers the slot views into awardsUIList
 * in layout order, then reads the stored award count and sets images on the first that many slots.
 * The list has to be filled before the images are set, because the image step looks slots up by
 * index.
 */
package com.cydavo.car.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.currencyc.app.base.BaseFragment
import com.cydavo.car.R
import com.cydavo.car.databinding.FragmentAwardsBinding

class AwardsFragment :BaseFragment(){
    /**
     * Slot n of the layout sits at index n-1, which is how fillObtainedAwards maps an award number
     * to its views.
     */
    val awardsUIList:ArrayList<AwardHolder> = ArrayList()
    /**
     * Assigned in onViewCreated; because it is lateinit, reading it before then throws.
     */
    lateinit var binding: FragmentAwardsBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_awards,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentAwardsBinding.bind(view)
        fillAwardsList()
        fillObtainedAwards()
    }

    private fun fillObtainedAwards(){
        val currentAward = preferenceManager.currentAward
        // A count of zero or less leaves every slot showing the image from the layout.
        if(currentAward>0){
            // Covers slots 0 through currentAward-1: with a count of 3, the drawables award1,
            // award2 and award3 go on the first three slots.
            for(i in 0..currentAward-1){
                val imgName = "award${i+1}"
                // The drawable is looked up by name at run time, so the images must be named
                // award1, award2 and so on in the drawable resources.
                val id = resources.getIdentifier(imgName, "drawable", requireContext().packageName)
                awardsUIList[i].img.setImageResource(id)
            }
        }
    }

    /**
     * Adds the 40 slots in order, each pairing an image with its title view from the binding.
     */
    fun fillAwardsList(){
        // A recreated view replaces the slots of the one before.
        awardsUIList.clear()
        awardsUIList.add(AwardHolder(binding.award1,binding.tvTitle1))
        awardsUIList.add(AwardHolder(binding.award2,binding.tvTitle2))
        awardsUIList.add(AwardHolder(binding.award3,binding.tvTitle3))
        awardsUIList.add(AwardHolder(binding.award4,binding.tvTitle4))
        awardsUIList.add(AwardHolder(binding.award5,binding.tvTitle5))
        awardsUIList.add(AwardHolder(binding.award6,binding.tvTitle6))
        awardsUIList.add(AwardHolder(binding.award7,binding.tvTitle7))
        awardsUIList.add(AwardHolder(binding.award8,binding.tvTitle8))
        awardsUIList.add(AwardHolder(binding.award9,binding.tvTitle9))
        awardsUIList.add(AwardHolder(binding.award10,binding.tvTitle10))
        awardsUIList.add(AwardHolder(binding.award11,binding.tvTitle11))
        awardsUIList.add(AwardHolder(binding.award12,binding.tvTitle12))
        awardsUIList.add(AwardHolder(binding.award13,binding.tvTitle13))
        awardsUIList.add(AwardHolder(binding.award14,binding.tvTitle14))
        awardsUIList.add(AwardHolder(binding.award15,binding.tvTitle15))
        awardsUIList.add(AwardHolder(binding.award16,binding.tvTitle16))
        awardsUIList.add(AwardHolder(binding.award17,binding.tvTitle17))
        awardsUIList.add(AwardHolder(binding.award18,binding.tvTitle18))
        awardsUIList.add(AwardHolder(binding.award19,binding.tvTitle19))
        awardsUIList.add(AwardHolder(binding.award20,binding.tvTitle20))
        awardsUIList.add(AwardHolder(binding.award21,binding.tvTitle21))
        awardsUIList.add(AwardHolder(binding.award22,binding.tvTitle22))
        awardsUIList.add(AwardHolder(binding.award23,binding.tvTitle23))
        awardsUIList.add(AwardHolder(binding.award24,binding.tvTitle24))
        awardsUIList.add(AwardHolder(binding.award25,binding.tvTitle25))
        awardsUIList.add(AwardHolder(binding.award26,binding.tvTitle26))
        awardsUIList.add(AwardHolder(binding.award27,binding.tvTitle27))
        awardsUIList.add(AwardHolder(binding.award28,binding.tvTitle28))
        awardsUIList.add(AwardHolder(binding.award29,binding.tvTitle29))
        awardsUIList.add(AwardHolder(binding.award30,binding.tvTitle30))
        awardsUIList.add(AwardHolder(binding.award31,binding.tvTitle31))
        awardsUIList.add(AwardHolder(binding.award32,binding.tvTitle32))
        awardsUIList.add(AwardHolder(binding.award33,binding.tvTitle33))
        awardsUIList.add(AwardHolder(binding.award34,binding.tvTitle34))
        awardsUIList.add(AwardHolder(binding.award35,binding.tvTitle35))
        awardsUIList.add(AwardHolder(binding.award36,binding.tvTitle36))
        awardsUIList.add(AwardHolder(binding.award37,binding.tvTitle37))
        awardsUIList.add(AwardHolder(binding.award38,binding.tvTitle38))
        awardsUIList.add(AwardHolder(binding.award39,binding.tvTitle39))
        awardsUIList.add(AwardHolder(binding.award40,binding.tvTitle40))
    }

    /**
     * Holds one slot's image and title views; this fragment only changes img.
     */
    inner class AwardHolder(var img:ImageView,var text:TextView){

    }

}
