/*
 * Holds one saved technique record and converts it to and from org.json objects. The JSONObject
 * constructor reads each known key and keeps a string only when it is present, non-empty and not
 * the text "null". It then builds the shades list and walks the numbered step keys to build the
 * instruction list. getJsonObject writes the non-null fields into an inner object, which it wraps
 * with the technique id and an integer rating. Both directions build step keys through the same
 * two helpers, so step numbering starts at 1 on both sides.
 */
package com.brisavel.MyMatrixFamily.data;

import com.brisavel.MyMatrixFamily.model.FormulaShades;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlackBookItem implements Serializable{
	/**
	 * These keys are shared by the constructor and getJsonObject, so renaming one changes the wire
	 * format in both directions. STEP, INSTRUCTION and IMAGE are never keys alone; they are joined
	 * with a step number. TECHNIQUE and TECHNIQUE_ID are only written, in the outer wrapper.
	 */
	public static final String PROFILE_ID = "profile_id",
			LAST_EDIT = "last_edit",USER_TECHNIQUES_ID = "user_techniques_id",CREATOR_ID="CreatorID",CREATOR_NAME="CreatorName",CLIENT_NAME = "ClientName", CLIENT_NOTES = "ClientNotes",
			TYPE = "Type",SUBCATEGORY = "Subcategory", COVER_IMAGE = "CoverImage",NAME = "Name",STARTING_LEVEL = "StartingLevel",
			GRAY_PERCENTAGE= "GreyPercentage",DESIRED_LEVEL = "DesiredLevel",BASE_FORMULA = "BaseFormula",REFRESH_FORMULA = "RefreshFormula",HIGHLIGHT_FORMULA = "HighlightFormula",
			SECTIONING_INSTRUCTION = "SectioningInstructions",TONER_FORMULA = "TonerFormula",
			SHADES = "Shades", SHADEAMOUNT = "ShadeAmount", SHADEINGREDIENT = "ShadeIngredient",RATING = "rating",STEP = "Step",TECHNIQUE = "Technique",TECHNIQUE_ID = "TechniqueId",
			INSTRUCTION = "Instruction",
			IMAGE = "Image";
	private String profileId;
	private String lastEdit;
	private String userTechniquesId;
	/**
	 * Null after the no-argument constructor until addInstruction or setInstructions runs; the
	 * JSON constructor always leaves it non-null.
	 */
	private List<BlackBookInstruction> instructions;
	private String creatorId;
	private String creatorName;
	/**
	 * Neither the JSON constructor nor getJsonObject touches this field; only its getter and
	 * setter do.
	 */
	private String colorFormula;

	public String getColorFormula() {
		return colorFormula;
	}

	public void setColorFormula(String colorFormula) {
		this.colorFormula = colorFormula;
	}

	public List<BlackBookInstruction> getInstructions() {
		return instructions;
	}

	/**
	 * Stores the caller's list itself, so a later addInstruction appends to that same list.
	 */
	public void setInstructions(List<BlackBookInstruction> instructions) {
		this.instructions = instructions;
	}

	public String getSectioningInstruction() {
		return sectioningInstruction;
	}

	public void setSectioningInstruction(String sectioningInstruction) {
		this.sectioningInstruction = sectioningInstruction;
	}

	private String clientName;
	private String clientNotes;
	private String type;
	private String subcategory;
	private String coverImage;
	private String name;
	private String startingLevel;
	private String greyPercentage;
	private String desiredLevel;
	private String baseFormula;
	private String refreshFormula;
	private String highlightFormula;
	private String tonerFormula;
	private String sectioningInstruction;
	public List<FormulaShades> getFormulaShades() {
		return formulaShades;
	}

	public void setFormulaShades(List<FormulaShades> formulaShades) {
		this.formulaShades = formulaShades;
	}

	/**
	 * Stays null unless the JSON has a non-null Shades entry or the setter is used; getJsonObject
	 * leaves out the Shades key while it is null.
	 */
	private List<FormulaShades> formulaShades;
	/**
	 * Kept as text, but getJsonObject parses it as a float, so it must hold numeric text whenever
	 * it is non-null.
	 */
	private String rating;

	public BlackBookItem() {
		
	}
	
	/**
	 * Creates the list on first use; insertion order becomes the step number on output, so the
	 * first added instruction is written as step 1.
	 */
	public void addInstruction(BlackBookInstruction instruction){
		if(instructions ==null)
			instructions = new ArrayList<>();
		instructions.add(instruction);
	}
	
	/**
	 * Each scalar key below follows the same rule: if the key is present, getString reads it, and
	 * the field is set only when the text is non-empty and is not "null" in any case, for example
	 * "NULL". Otherwise the field stays null. A present key that getString cannot read aborts the
	 * whole constructor with JSONException.
	 */
	public BlackBookItem(JSONObject bbObj) throws JSONException {
		if(bbObj.has(PROFILE_ID)){
			String profile_id = bbObj.getString(PROFILE_ID);
			if(profile_id!=null && !profile_id.equals("") && !profile_id.equalsIgnoreCase("null")){
				profileId = profile_id;
			}
		} if(bbObj.has(LAST_EDIT)){
			String lastEdit = bbObj.getString(LAST_EDIT);
			if(lastEdit!=null && !lastEdit.equals("") && !lastEdit.equalsIgnoreCase("null")){
				this.lastEdit = lastEdit;
			}
		} if(bbObj.has(USER_TECHNIQUES_ID)){
			String user_techniques_id = bbObj.getString(USER_TECHNIQUES_ID);
			if(user_techniques_id != null && !user_techniques_id.equals("") && !user_techniques_id.equalsIgnoreCase("null")){
				this.userTechniquesId = user_techniques_id;
			}
		}
		if(bbObj.has(CREATOR_ID)){
			String creator_id = bbObj.getString(CREATOR_ID);
			if(creator_id != null && !creator_id.equals("") && !creator_id.equalsIgnoreCase("null")){
				this.creatorId = creator_id;
			}
		}
		if(bbObj.has(CREATOR_NAME)){
			String creator_name = bbObj.getString(CREATOR_NAME);
			if(creator_name != null && !creator_name.equals("") && !creator_name.equalsIgnoreCase("null")){
				this.creatorName = creator_name;
			}
		}
		if(bbObj.has(CLIENT_NAME)){
			String client_name = bbObj.getString(CLIENT_NAME);
			if(client_name != null && !client_name.equals("") && !client_name.equalsIgnoreCase("null")){
				this.clientName = client_name;
			}
		}
		if(bbObj.has(CLIENT_NOTES)){
			String client_notes = bbObj.getString(CLIENT_NOTES);
			if(client_notes != null && !client_notes.equals("") && !client_notes.equalsIgnoreCase("null")){
				this.clientNotes = client_notes;
			}
		}
		if(bbObj.has(TYPE)){
			String type = bbObj.getString(TYPE);
			if(type != null && !type.equals("") && !type.equalsIgnoreCase("null")){
				this.type= type;
			}
		}
		if(bbObj.has(SUBCATEGORY)){
			String subcategory= bbObj.getString(SUBCATEGORY);
			if(subcategory!= null && !subcategory.equals("") && !subcategory.equalsIgnoreCase("null")){
				this.subcategory= subcategory;
			}
		}
		if(bbObj.has(COVER_IMAGE)){
			String coverImage = bbObj.getString(COVER_IMAGE);
			if(coverImage!= null && !coverImage.equals("") && !coverImage.equalsIgnoreCase("null")){
				// The stored value is whatever AppUtils.checkAbsoluteUrl returns, not the raw
				// text, and getJsonObject writes that value back.
				this.coverImage = AppUtils.checkAbsoluteUrl(coverImage);
			}
		}
		if(bbObj.has(NAME)){
			String name = bbObj.getString(NAME);
			if(name!= null && !name.equals("") && !name.equalsIgnoreCase("null")){
				this.name = name;
			}
		}
		if(bbObj.has(STARTING_LEVEL)){
			String startingLevel = bbObj.getString(STARTING_LEVEL);
			if(startingLevel!= null && !startingLevel.equals("") && !startingLevel.equalsIgnoreCase("null")){
				this.startingLevel = startingLevel;
			}
		}
		if(bbObj.has(GRAY_PERCENTAGE)){
			String greyPercentage = bbObj.getString(GRAY_PERCENTAGE);
			if(greyPercentage!= null && !greyPercentage.equals("") && !greyPercentage.equalsIgnoreCase("null")){
				this.greyPercentage= greyPercentage;
			}
		}
		if(bbObj.has(DESIRED_LEVEL)){
			String desiredLevel = bbObj.getString(DESIRED_LEVEL);
			if(desiredLevel!= null && !desiredLevel.equals("") && !desiredLevel.equalsIgnoreCase("null")){
				this.desiredLevel= desiredLevel;
			}
		}
		if(bbObj.has(BASE_FORMULA)){
			String baseFormula = bbObj.getString(BASE_FORMULA);
			if(baseFormula!= null && !baseFormula.equals("") && !baseFormula.equalsIgnoreCase("null")){
				this.baseFormula= baseFormula;
			}
		}
		if(bbObj.has(REFRESH_FORMULA)){
			String refreshFormula = bbObj.getString(REFRESH_FORMULA);
			if(refreshFormula!= null && !refreshFormula.equals("") && !refreshFormula.equalsIgnoreCase("null")){
				this.refreshFormula= refreshFormula;
			}
		}
		if(bbObj.has(HIGHLIGHT_FORMULA)){
			String highlightFormula = bbObj.getString(HIGHLIGHT_FORMULA);
			if(highlightFormula!= null && !highlightFormula.equals("") && !highlightFormula.equalsIgnoreCase("null")){
				this.highlightFormula= highlightFormula;
			}
		}
		if(bbObj.has(SECTIONING_INSTRUCTION)){
			String sectioning_instruction = bbObj.getString(SECTIONING_INSTRUCTION);
			if(sectioning_instruction!= null && !sectioning_instruction.equals("") && !sectioning_instruction.equalsIgnoreCase("null")){
				this.sectioningInstruction= sectioning_instruction;
			}
		}
		if(bbObj.has(TONER_FORMULA)){
			String tonerformula = bbObj.getString(TONER_FORMULA);
			if(tonerformula!= null && !tonerformula.equals("") && !tonerformula.equalsIgnoreCase("null")){
				this.tonerFormula= tonerformula;
			}
		}
		// isNull lets a JSON null Shades entry skip this block. Every element must hold both
		// ShadeAmount and ShadeIngredient, or getString throws. Unlike the scalar fields, these
		// values are not filtered for empty or "null" text. An empty array yields an empty list
		// rather than null.
		if(bbObj.has(SHADES) && !bbObj.isNull(SHADES)){
			JSONArray shadesArray = bbObj.getJSONArray(SHADES);
			ArrayList<FormulaShades> formulaShadesList = new ArrayList<FormulaShades>();
			for (int i = 0; i < shadesArray.length(); i++) {
				JSONObject obj = shadesArray.getJSONObject(i);
				String shadeAmount = obj.getString(SHADEAMOUNT);
				String shadeIngredient = obj.getString(SHADEINGREDIENT);
				FormulaShades shade = new FormulaShades();
				shade.setShadeAmount(shadeAmount);
				shade.setShadeIngredient(shadeIngredient);
				formulaShadesList.add(shade);
			}
			formulaShades = formulaShadesList;
		}
		if(bbObj.has(RATING)){
			String rating = bbObj.getString(RATING);
			if(rating!= null && !rating.equals("") && !rating.equalsIgnoreCase("null")){
				this.rating= rating;
			}
		}

		
		// Guarantees a non-null, empty list before the step scan starts.
		if(instructions==null)
			instructions = new ArrayList<BlackBookInstruction>();
		else
			instructions.clear();
		// Steps are read from 1 upward and the scan stops at the first missing StepNInstruction
		// key. For example, with Step1, Step2 and Step4 present, only steps 1 and 2 are read.
		int i=1;
		while(bbObj.has(getStepInstructionKey(i))){
			BlackBookInstruction insObj= new BlackBookInstruction();
			// Whenever a StepNInstruction key exists, the matching StepNImage key must exist too,
			// because getString throws JSONException on a missing key.
			String img = bbObj.getString(getStepImageKey(i));
			if(img!= null && !img.equalsIgnoreCase("null") && !img.equals(""))
				insObj.setImageUrl(img);
			String ins = bbObj.getString(getStepInstructionKey(i));
			// A step that has an image keeps its text unchanged, even when it is empty or "null".
			// A step without an image is kept only if its text is real. If Step2Image and
			// Step2Instruction are both "", step 2 is dropped and the scan moves on to Step3.
			if(insObj.getImageUrl()!=null){
				insObj.setInstruction(ins);
			}else{
				if(ins!= null &&
						!ins.equalsIgnoreCase("null") &&
						!ins.equalsIgnoreCase("")){
					insObj.setInstruction(ins);
				}else{
					// Advancing before continue is required; without it the loop would re-read the
					// same step forever.
					i++;
					continue;
				}
			}
			instructions.add(insObj);
			i++;
		}
	}
	
	/**
	 * Joins the shared key parts with the step number, so i = 3 gives "Step3Instruction".
	 */
	private String getStepInstructionKey(int i) {
		return STEP+i+INSTRUCTION;
	}
	
	/**
	 * Same pattern for the image key, so i = 3 gives "Step3Image".
	 */
	private String getStepImageKey(int i) {
		return STEP+i+IMAGE;
	}
	/**
	 * Returns {TechniqueId, Technique: {...fields}, rating}. This shape differs from the flat
	 * object the constructor reads: the id goes under TechniqueId rather than user_techniques_id,
	 * and the fields sit one level deeper. Fields that are null are simply not written.
	 */
	public JSONObject getJsonObject() throws JSONException {
		JSONObject bbObj= new JSONObject();
		if(profileId!=null)
			bbObj.put(PROFILE_ID,profileId);
		if(lastEdit!=null)
			bbObj.put(LAST_EDIT,lastEdit);
		if(creatorId !=null)
			bbObj.put(CREATOR_ID,creatorId);
		if(creatorName !=null)
			bbObj.put(CREATOR_NAME,creatorName);
		if(clientName !=null)
			bbObj.put(CLIENT_NAME,clientName);
		if(clientNotes !=null)
			bbObj.put(CLIENT_NOTES,clientNotes);
		if(type !=null)
			bbObj.put(TYPE,type);
		if(subcategory!=null)
			bbObj.put(SUBCATEGORY,subcategory);
		if(coverImage!=null)
			bbObj.put(COVER_IMAGE,coverImage);
		if(name!=null)
			bbObj.put(NAME,name);
		if(highlightFormula!=null)
			bbObj.put(HIGHLIGHT_FORMULA,highlightFormula);
		if(tonerFormula!=null)
			bbObj.put(TONER_FORMULA,tonerFormula);
		if(refreshFormula!=null)
			bbObj.put(REFRESH_FORMULA,refreshFormula);
		if(baseFormula!=null)
			bbObj.put(BASE_FORMULA,baseFormula);
		if(desiredLevel!=null)
			bbObj.put(DESIRED_LEVEL,desiredLevel);
		if(greyPercentage!=null)
			bbObj.put(GRAY_PERCENTAGE,greyPercentage);
		if(startingLevel!=null)
			bbObj.put(STARTING_LEVEL,startingLevel);
		if(sectioningInstruction!=null){
			bbObj.put(SECTIONING_INSTRUCTION,sectioningInstruction);
		}

		// Each shade becomes an object with ingredient and amount. With org.json, putting a null
		// value removes the key, so a null amount or ingredient is left out.
		if(formulaShades!=null){
			JSONArray arry = new JSONArray();
			for (FormulaShades shade: formulaShades) {
				JSONObject json = new JSONObject();
				json.put(SHADEINGREDIENT,shade.getShadeIngredient());
				json.put(SHADEAMOUNT,shade.getShadeAmount());
				arry.put(json);
			}
			bbObj.put(SHADES,arry);
		}
		// Steps are renumbered from 1 by list position, so gaps from dropped input steps close up.
		// For example, kept input steps 1 and 3 come out as Step1 and Step2. A null instruction or
		// image leaves that key out, because put with a null value removes the key.
		if(instructions!=null){
			for(int i=0;i<instructions.size();i++){
				BlackBookInstruction ins= instructions.get(i);
				bbObj.put(getStepInstructionKey(i+1),ins.getInstruction());
				bbObj.put(getStepImageKey(i+1),ins.getImageUrl());
			}
		}

		JSONObject jsonObject = new JSONObject();

		if(userTechniquesId!=null)
			jsonObject.put(TECHNIQUE_ID,userTechniquesId);
		jsonObject.put(TECHNIQUE,bbObj);
		if(rating!= null) {
			// The int cast truncates toward zero, so "4.7" is written as 4. Non-numeric text
			// throws NumberFormatException here.
			jsonObject.put(RATING, (int) Float.parseFloat(rating));
		}
		return jsonObject;
	}

	public String getProfileId() {
		return profileId;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	public String getLastEdit() {
		return lastEdit;
	}

	public void setLastEdit(String lastEdit) {
		this.lastEdit = lastEdit;
	}

	public String getUserTechniquesId() {
		return userTechniquesId;
	}

	public void setUserTechniquesId(String userTechniquesId) {
		this.userTechniquesId = userTechniquesId;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getClientNotes() {
		return clientNotes;
	}

	public void setClientNotes(String clientNotes) {
		this.clientNotes = clientNotes;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubcategory() {
		return subcategory;
	}

	public void setSubcategory(String subcategory) {
		this.subcategory = subcategory;
	}

	public String getCoverImage() {
		return coverImage;
	}

	/**
	 * Stores the value as given; unlike the JSON constructor, this setter does not pass it through
	 * AppUtils.checkAbsoluteUrl.
	 */
	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartingLevel() {
		return startingLevel;
	}

	public void setStartingLevel(String startingLevel) {
		this.startingLevel = startingLevel;
	}

	public String getGreyPercentage() {
		return greyPercentage;
	}

	public void setGreyPercentage(String greyPercentage) {
		this.greyPercentage = greyPercentage;
	}

	public String getDesiredLevel() {
		return desiredLevel;
	}

	public void setDesiredLevel(String desiredLevel) {
		this.desiredLevel = desiredLevel;
	}

	public String getBaseFormula() {
		return baseFormula;
	}

	public void setBaseFormula(String baseFormula) {
		this.baseFormula = baseFormula;
	}

	public String getRefreshFormula() {
		return refreshFormula;
	}

	public void setRefreshFormula(String refreshFormula) {
		this.refreshFormula = refreshFormula;
	}

	public String getHighlightFormula() {
		return highlightFormula;
	}

	public void setHighlightFormula(String highlightFormula) {
		this.highlightFormula = highlightFormula;
	}

	public String getTonerFormula() {
		return tonerFormula;
	}

	public void setTonerFormula(String tonerFormula) {
		this.tonerFormula = tonerFormula;
	}

	public String getRating() {
		return rating;
	}

	/**
	 * Whatever text is stored here is later parsed by getJsonObject with Float.parseFloat, so
	 * non-numeric text fails there, not here.
	 */
	public void setRating(String rating) {
		this.rating = rating;
	}
}
