/*
 * Loads the home menu and turns it into MenuItem objects, each with a list of Card children. It
 * also reads banner images and three feature switches from the same reply. getMenuItems() requests
 * the JSON, and parseMenuItem() builds the items, stores the switches in SessionHandler, posts the
 * banner list and caches the items in RuntimeData. processResponse then posts the item list, so on
 * a full success the banners go out before the menu. getJsonSubData() and setCardType() build
 * individual cards.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.data.BgImage;
import com.brisavel.MyMatrixFamily.data.Card;
import com.brisavel.MyMatrixFamily.data.CardType;
import com.brisavel.MyMatrixFamily.data.ErrorResponse;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.FeatureType;
import com.brisavel.MyMatrixFamily.data.MenuItem;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuModel {

	private EventBus mEventBus;
	private Context mContext;

	public MenuModel(Context context) {
		mEventBus = EventBus.getDefault();
		this.mContext = context;
	}

	public void getMenuItems() {
		new VolleyServiceGateway(mContext) {

			@Override
			protected Map<String, String> makeHeaders() {
				Map<String, String> params = new HashMap<String, String>();
				return params;
			}

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				return params;
			}

			@Override
			protected void processResponse(String response) {
				ArrayList<MenuItem> menuItems = parseMenuItem(response);
				// A null result means parseMenuItem already posted an ErrorResponse, so nothing
				// more is posted here.
				if (menuItems != null)
					mEventBus.post(menuItems);
			}

			@Override
			protected void processError(VolleyError error) {
				mEventBus.post(new ErrorResponse(false, error.getMessage()));
			}

			@Override
			protected void processNetworkError() {
				mEventBus.post(ErrorType.NO_INTERNET);
			}
		}.getData("https://www.salon-portal.example/api/v1.2//Home/MenuList?version=1.3");
	}

	private ArrayList<MenuItem> parseMenuItem(String menuItemJson) {
		AppLogger.getInstance(getClass()).Log("parseMenuItem()");
		// Stays null only if the reply fails before MenuList is read. A failure later, for example
		// in banners or switches, still returns the items built so far, while the banner post and
		// some switch updates are skipped.
		ArrayList<MenuItem> items = null;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(menuItemJson);
			// jsonObject keeps pointing at Data after this, and the banner and switch reads below
			// rely on that.
			jsonObject = jsonObject.getJSONObject("Data");
			JSONArray menuListJsonArray = jsonObject.getJSONArray("MenuList");
			
			items = new ArrayList<MenuItem>(menuListJsonArray.length());
			for (int i = 0; i < menuListJsonArray.length(); i++) {
				String title = menuListJsonArray.getJSONObject(i).getString(
						"Title"); 
				String pageID = menuListJsonArray.getJSONObject(i).getString( 
						"Id");
				String icon = menuListJsonArray.getJSONObject(i).getString(
						"IconImage");
				String bgImage = menuListJsonArray.getJSONObject(i).getString(
						"MainScreenImage");
				String functionId = menuListJsonArray.getJSONObject(i)
						.getString("FunctionID"); 
				
				String deeplink = menuListJsonArray.getJSONObject(i)
						.getString("AndroidDeepLink"); 

				String externalUrl = menuListJsonArray.getJSONObject(i)
						.getString("Link"); 
				
				MenuItem menuItem = new MenuItem();
				menuItem.setTitle(title);
				menuItem.setMenuIcon(icon);
				menuItem.setFunctionId(functionId);
				
				menuItem.setBgImage(bgImage);
				// The order id is the item's position in MenuList, starting at 0.
				menuItem.setOrderId(i);
				menuItem.setId(pageID);
				menuItem.setDeeplink(deeplink);
				menuItem.setExternalUrl(externalUrl);
				// Subitems is required on every menu item, even on one that is later dropped.
				final JSONArray subItemsJsonArray = menuListJsonArray
						.getJSONObject(i).getJSONArray("Subitems");
				ArrayList<Card> categories = new ArrayList<Card>();

				final FeatureType featureType = menuItem.getFeatureType();
				// Items whose getFeatureType() returns null are left out of the result.
				if (featureType != null) {
					switch (featureType) {
					case TECHNIQUE:
					case PRODUCTS: // these are treated alike
						// For these two types, a missing key in any sub-item aborts the whole menu
						// parse.
						for (int loop = 0; loop < subItemsJsonArray.length(); loop++) {
							String imgUrl = subItemsJsonArray
									.getJSONObject(loop).getString("CardImage");
							String categoryId = subItemsJsonArray
									.getJSONObject(loop).getString("Id");
							String subPageID = subItemsJsonArray
									.getJSONObject(loop).getString("FunctionID");
							String desc = subItemsJsonArray.getJSONObject(loop)
									.getString("ShortDescription");
							String title1 = subItemsJsonArray.getJSONObject(
									loop).getString("Title");
						
							// A JSON null comes back from getString as the text "null", so it is
							// turned into an empty description.
							if (desc.equals("null"))
								desc = "";
							
							Card mCategory = new Card();
							mCategory.setImgUrl(imgUrl);
							mCategory.setCardCatId(categoryId);
							mCategory.setFeatureType(featureType);
							mCategory.setDesc(desc);
							mCategory.setTitle(title1);
							// These cards get an empty template.
							setCardType(mCategory, subPageID, "");
							categories.add(mCategory);
						}
						break;
					case ABOUT_US:
					case SALON_CENTRIC:
					case STYLE_SEAT:
					case MATRIX_HAIR:
					case EDUCATION:
					case INTERNALAPP:
					case EXTERNAL_URL:
					case TOOLS:
						// Here a malformed sub-item makes getJsonSubData return null and is just
						// skipped, so one bad card does not fail the menu.
						for (int loop = 0; loop < subItemsJsonArray.length(); loop++) {
							Card card = getJsonSubData(featureType,
									subItemsJsonArray, loop);
							if (card != null)
								categories.add(card);
						}
						break;
					// Other feature types keep the item but give it an empty card list.
					default:
						break;
					}					
					menuItem.setCards(categories);
					items.add(menuItem);
				}
			}
			
			// Read banners			
			ArrayList<BgImage> bgImages = new ArrayList<BgImage>();

			// MobileBannerList.Items and each banner's Image are required; SitecoreID, Name, Link
			// and DeepLink are optional and stay unset when absent.
			JSONArray banners = jsonObject.getJSONObject("MobileBannerList")
					.getJSONArray("Items");					
			for (int index = 0; index < banners.length(); index++) {
				JSONObject obj = banners.getJSONObject(index);
				BgImage bgImage = new BgImage();
				String imgUrl = obj.getString("Image");
				bgImage.setBgImageUrl(imgUrl);
				if(obj.has("SitecoreID")){
				String SitecoreID=obj.getString("SitecoreID");
				bgImage.setId(SitecoreID);
				}
				if(obj.has("Name")){
					String name =obj.getString("Name");
					bgImage.setName(name);
				}
				if(obj.has("Link")){
					String link =obj.getString("Link");
					bgImage.setUrl(link);	
				}
				if(obj.has("DeepLink")){
					String deepLink =obj.getString("DeepLink");
					bgImage.setDeeplink(deepLink);	
				}

				bgImages.add(bgImage);
				
								
			}
			// All three switches are required; a missing one skips the banner post and leaves the
			// items without the RuntimeData update.
			boolean enableFindDistributor=jsonObject.getBoolean("EnableFindDistributor");
			boolean enableImageRecognition=jsonObject.getBoolean("EnableImageRecognition");
			boolean enableQRCode=jsonObject.getBoolean("EnableQRCode");
			SessionHandler.getInstance(mContext).setDistibutorVisibility(enableFindDistributor);
			SessionHandler.getInstance(mContext).setQrCodeVisibility(enableQRCode);
			SessionHandler.getInstance(mContext).setImageScanVisibility(enableImageRecognition);
			
			mEventBus.post(bgImages);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (items == null) {
			mEventBus.post(new ErrorResponse(false, AppUtils.getErrorMessage(mContext, 0)));
			return null;
		}
		// RuntimeData gets the same list object that is returned and posted.
		RuntimeData.setMenuItems(items);
		return items;
	}

	/**
	 * Returns null instead of throwing when CardImage, Id, Title, ContentID or FunctionID is
	 * missing. AndroidDeepLink is optional and defaults to an empty string.
	 */
	public Card getJsonSubData(final FeatureType type,
			final JSONArray subItemsJsonArray, int position) {
		Card card = new Card();
		try {
			String imgUrl = subItemsJsonArray.getJSONObject(position)
					.getString("CardImage");
			String categoryId = subItemsJsonArray.getJSONObject(position)
					.getString("Id");
			String title1 = subItemsJsonArray.getJSONObject(position)
					.getString("Title");
			String contentId = subItemsJsonArray.getJSONObject(position)
					.getString("ContentID");
			String subFunctionId = subItemsJsonArray.getJSONObject(position)
					.getString("FunctionID");
			// Link is read through AppUtils.getString rather than getString and is passed to
			// setCardType as the template.
			String template=AppUtils.getString(subItemsJsonArray.getJSONObject(position),"Link");
			String internalUrl;
			if(subItemsJsonArray.getJSONObject(position).has("AndroidDeepLink")){
				internalUrl = subItemsJsonArray.getJSONObject(position)
						.getString("AndroidDeepLink");
			}else{
				internalUrl = "";
			}

			card.setTitle(title1);
			card.setFunctionId(subFunctionId);
			card.setContentId(contentId);
			card.setImgUrl(imgUrl);
			card.setCardCatId(categoryId);
			card.setFeatureType(type);
			setCardType(card, subFunctionId, template);
			card.setInternalUrl(internalUrl);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return card;
	}
	
	/**
	 * Maps the FunctionID text to a CardType; for example, "VIDEO" gives CardType.VIDEO. An empty
	 * or unknown value leaves the card type null.
	 */
	private void setCardType(Card mCategory, String subPageID,String template) {
		CardType cardType = null;
		switch (subPageID) {
		case "EXTERNALURL":
			cardType = CardType.EXTERNALURL;
			mCategory.setTemplate(template);
			break;
		case "CONTENT":
			cardType = CardType.CONTENT;
			break;			
		case "ALLPRODUCTS":
			cardType = CardType.ALL_PRODUCTS;
			break;
		case "BLACKBOOK":
			cardType =CardType.BLACK_BOOK;
			break;
		case "VIDEO":
			cardType = CardType.VIDEO;
			break;		
		case "VIRTUALMAKEOVER":
			cardType = CardType.VIRTUAL_MAKEOVER;
			break;
		case "FORMULATE":
			cardType = CardType.FORMULATE;
			break;
		case "VIRTUALSALON":
			cardType = CardType.VIRTUAL_SALON;
			break;
		case "INTERNALAPP":
			cardType=CardType.INTERNAL_APP;
			break;
		case "MATRIXTRENDING":
			cardType=CardType.MATRIX_TRENDING;
			break;
		case "YOUTUBE":
			cardType=CardType.YOUTUBE;
			break;
		case "":
		default:
			break;
		}
		mCategory.setCardType(cardType);
		// Runs for every card, so the template is set whatever the type, not only for EXTERNALURL.
		mCategory.setTemplate(template);
	}

}
