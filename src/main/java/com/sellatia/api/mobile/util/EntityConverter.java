/*
 * Copies values between the API model types and the component types used elsewhere. Checkout and
 * basket data (calculations, variant sets, shipments) go from API to component form, with numeric
 * strings parsed into BigDecimal. Locations and enum statuses are converted by name or parsed from
 * strings. List converters rebuild each element through the single-item converters:
 * convertCalculation calls convertCalculationDetail, and convertShipment calls
 * convertShippingTier. The class holds no state, and a parse error surfaces as
 * NumberFormatException or IllegalArgumentException.
 */
package com.sellatia.api.mobile.util;

import android.text.TextUtils;

import com.belranix.core.type.TransactionStatus;
import com.belranix.mobile.rs.component.Calculation;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.component.Shipment;
import com.belranix.mobile.rs.component.ShippingTier;
import com.belranix.mobile.rs.component.VariantSet;
import com.belranix.mobile.rs.component.VariantSetDetail;
import com.belranix.mobile.rs.type.TimeUnit;
import com.sellatia.api.mobile.model.datatype.GeoLocationType;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Class for managing conversion between model entities and merchantclient entities;
 *
 */
public final class EntityConverter {
	
	/**
	 * The private constructor stops instantiation, since every member is static.
	 */
	private EntityConverter() {}

	/**
	 * original must be non-null; a null list in it leaves the matching list on the result unset
	 * instead of empty.
	 */
	public static Calculation convertCalculation(com.sellatia.api.mobile.model.checkout.datatype.Calculation original) {
		com.belranix.mobile.rs.component.Calculation converted = new com.belranix.mobile.rs.component.Calculation();
		if (original.getBreakdowns() != null) {
			List<CalculationDetail> convertedBreakdowns = new java.util.ArrayList<>();
			for (com.sellatia.api.mobile.model.checkout.datatype.CalculationDetail breakdown : original.getBreakdowns()) {
				convertedBreakdowns.add(convertCalculationDetail(breakdown));
			}
			converted.setBreakdowns(convertedBreakdowns);
		}
		if (original.getConditionalCalculation() != null) {
			List<CalculationDetail> convertedConditionalCalculations = new java.util.ArrayList<>();
			for (com.sellatia.api.mobile.model.checkout.datatype.CalculationDetail conditionalCalcuation : original.getConditionalCalculation()) {
				convertedConditionalCalculations.add(convertCalculationDetail(conditionalCalcuation));
			}
			converted.setConditionalCalculation(convertedConditionalCalculations);
		}
		if (original.getItemDiscounts() != null) {
			List<CalculationDetail> convertedItemDiscounts = new java.util.ArrayList<>();
			for (com.sellatia.api.mobile.model.checkout.datatype.CalculationDetail itemDiscount : original.getItemDiscounts()) {
				convertedItemDiscounts.add(convertCalculationDetail(itemDiscount));
			}
			converted.setItemDiscounts(convertedItemDiscounts);
		}
		converted.setCurrencyCode(original.getCurrencyCode());
		// A null amount stays null; "12.50" becomes a BigDecimal with scale 2, and any text that
		// is not a number throws NumberFormatException.
		converted.setFinalAmount(original.getFinalAmount() == null ? null : new BigDecimal(original.getFinalAmount()));
		converted.setOriginalAmount(original.getOriginalAmount() == null ? null : new BigDecimal(original.getOriginalAmount()));
		converted.setTaxInclusive(original.getTaxInclusive());
		return converted;
	}

	public static CalculationDetail convertCalculationDetail(com.sellatia.api.mobile.model.checkout.datatype.CalculationDetail original) {
		com.belranix.mobile.rs.component.CalculationDetail converted = new com.belranix.mobile.rs.component.CalculationDetail();
		// TextUtils.isEmpty is true for both null and "", so either leaves amount unset; a string
		// of spaces still reaches the parser and throws.
		if (!TextUtils.isEmpty(original.getAmount())) {
			converted.setAmount(new BigDecimal(original.getAmount()));
		}
		converted.setAnotherAmount(original.getAnotherAmount());
		converted.setApplicableQuantity(original.getApplicableQuantity());
		converted.setCurrencyCode(original.getCurrencyCode());
		converted.setDescription(original.getDescription());
		// A null value becomes 0; otherwise it goes through intValue() and is widened to long, so
		// 3 becomes 3L.
		converted.setMinQuantity(original.getMinQuantity() == null ? 0L : (long) original.getMinQuantity().intValue());
		converted.setName(original.getName());
		if (!TextUtils.isEmpty(original.getRate())) {
			converted.setRate(new BigDecimal(original.getRate()));
		}
		converted.setSymbol(original.getSymbol());
		converted.setTimeFrom(original.getTimeFrom());
		converted.setTimeFromString(original.getTimeFromString());
		converted.setTimeTo(original.getTimeTo());
		converted.setTimeToString(original.getTimeToString());
		// Both keys and values are parsed, so {"10":"9.50"} becomes {10:9.50}. BigDecimal equality
		// counts scale, so "10" and "10.0" end up as two separate keys.
		if (original.getPriceMap() != null) {
			Map<BigDecimal, BigDecimal> priceMap = new java.util.HashMap<>();
			for (Map.Entry<String, String> entry : original.getPriceMap().entrySet()) {
				priceMap.put(new BigDecimal(entry.getKey()), new BigDecimal(entry.getValue()));
			}
			converted.setPriceMap(priceMap);
		}

		return converted;
	}

	/**
	 * getVariantSetDetails must be non-null, because the loop below iterates it directly; each
	 * detail is copied one for one (name, value, url).
	 */
	public static VariantSet convertVariantSet(com.sellatia.api.mobile.model.basket.datatype.VariantSet variantSet) {
		VariantSet convertedVariantSet = new VariantSet();
		convertedVariantSet.setName(variantSet.getName());
		convertedVariantSet.setType(variantSet.getType());
		convertedVariantSet.setUrl(variantSet.getUrl());
		List<VariantSetDetail> variantSetDetails = new java.util.ArrayList<>();
		convertedVariantSet.setVariantSetDetails(variantSetDetails);
		for (com.sellatia.api.mobile.model.basket.datatype.VariantSetDetail detail : variantSet.getVariantSetDetails()) {
			VariantSetDetail convertedDetail = new VariantSetDetail();
			convertedDetail.setName(detail.getName());
			convertedDetail.setValue(detail.getValue());
			convertedDetail.setUrl(detail.getUrl());
			variantSetDetails.add(convertedDetail);
		}
		return convertedVariantSet;
	}

	/**
	 * Converts from the component form back to the API form; only fields that hold text are
	 * parsed, and blank ones are left unset.
	 */
	public static com.sellatia.api.mobile.model.datatype.GeoLocation convertGeoLocation(com.belranix.mobile.rs.component.GeoLocation original) {
		com.sellatia.api.mobile.model.datatype.GeoLocation converted = new com.sellatia.api.mobile.model.datatype.GeoLocation();
		if (!TextUtils.isEmpty(original.getAccuracy())) {
			// The text is parsed as a float, rounded to the nearest int and cast to short: "12.6"
			// becomes 13, and results outside the short range wrap.
			Float accuracy = Float.parseFloat(original.getAccuracy());
			converted.setAccuracy((short) Math.round(accuracy.floatValue()));
		}
		converted.setAdminAreaLevel1(original.getAdminAreaLevel1());
		converted.setAdminAreaLevel2(original.getAdminAreaLevel2());
		if (!TextUtils.isEmpty(original.getAltitude())) {
			converted.setAltitude(Float.parseFloat(original.getAltitude()));
		}
		converted.setCountry(original.getCountry());
		if (!TextUtils.isEmpty(original.getLatitude())) {
			converted.setLatitude(Float.parseFloat(original.getLatitude()));
		}
		if (!TextUtils.isEmpty(original.getLongitude())) {
			converted.setLongitude(Float.parseFloat(original.getLongitude()));
		}
		converted.setPostalCode(original.getPostalCode());
		// The check is needed because a switch on a null enum throws NullPointerException.
		if (original.getType() != null) {
			converted.setType(convertGeoLocationType(original.getType()));
		}
		return converted;
	}

	public static GeoLocationType convertGeoLocationType(
			com.belranix.mobile.rs.type.GeoLocationType original) {
		// Each constant maps to the constant of the same name; any constant not listed returns
		// null.
		switch(original) {
			case AP:
				return GeoLocationType.AP;
			case RC:
				return GeoLocationType.RC;
			case RI:
				return GeoLocationType.RI;
			case RT:
				return GeoLocationType.RT;
			default:
				return null;
		}
	}

	public static ShippingTier convertShippingTier(com.sellatia.api.mobile.model.checkout.datatype.ShippingTier shippingTier) {
		ShippingTier converted = new ShippingTier();
		converted.setId(shippingTier.getId());
		converted.setAllowDeliveryAdjust(shippingTier.getAllowDeliveryAdjust());
		converted.setConfirmationDelivery(shippingTier.getConfirmationDelivery());
		converted.setMessage(shippingTier.getMessage());
		converted.setName(shippingTier.getName());

		// A missing fee leaves totalFee unset rather than zero.
		String totalFee = shippingTier.getTotalFee();
		if (totalFee != null) {
			converted.setTotalFee(new BigDecimal(totalFee));
		}

		String notificationUnit = shippingTier.getNotificationUnit();
		if (notificationUnit != null) {
			// valueOf needs the exact, case-sensitive constant name and throws
			// IllegalArgumentException for any other text.
			converted.setNotificationUnit(TimeUnit.valueOf(notificationUnit));
		}
		converted.setNotificationValue(shippingTier.getNotificationValue());
		return converted;
	}

	public static Shipment convertShipment(com.sellatia.api.mobile.model.checkout.datatype.Shipment shipment) {
		// A null shipment returns null, but a non-null one must have a non-null tier list; tiers
		// keep their order.
		if (shipment == null) {
			return null;
		}
		Shipment converted = new Shipment();
		List<ShippingTier> shippingTiers = new java.util.ArrayList<>();
		for (com.sellatia.api.mobile.model.checkout.datatype.ShippingTier shippingTier : shipment.getShippingTiers()) {
			ShippingTier convertedShippingTier = convertShippingTier(shippingTier);
			shippingTiers.add(convertedShippingTier);
		}
		converted.setShippingTiers(shippingTiers);
		return converted;
	}

	public static TransactionStatus convertTransactionStatus(com.sellatia.api.mobile.model.payment.datatype.TransactionStatus original) {
		// Constants map by the same name; any value not listed returns null, and a null original
		// throws NullPointerException at the switch.
		switch(original) {
			case C:
				return TransactionStatus.C;
			case D:
				return TransactionStatus.D;
			case E:
				return TransactionStatus.E;
			case F:
				return TransactionStatus.F;
			case H:
				return TransactionStatus.H;
			case I:
				return TransactionStatus.I;
			case J:
				return TransactionStatus.J;
			case P:
				return TransactionStatus.P;
			case R:
				return TransactionStatus.R;
			case T:
				return TransactionStatus.T;
			case X:
				return TransactionStatus.X;
			default:
				return null;
		}
	}
}
