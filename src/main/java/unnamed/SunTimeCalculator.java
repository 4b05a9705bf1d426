/*
 * Computes sunrise and sunset for one epoch-millis time at a latitude and longitude given in
 * degrees, and records whether that time falls between them. The results go into three public
 * fields rather than a return value, so a caller reads sunStatus, sunriseTime and sunsetTime after
 * each call.
 */
package unnamed;

public class SunTimeCalculator {

	public static SunTimeCalculator instance;
	public int sunStatus;
	public long sunsetTime;
	public long sunriseTime;

	/**
	 * Computes sunrise and sunset (epoch millis) for the given time and location.
	 * sunStatus is 0 while the time lies between sunrise and sunset, 1 otherwise;
	 * sunrise and sunset are -1 when the sun does not cross the horizon.
	 */
	public void computeSunTimes(long day, double latitude, double longitude)
	{
		// days since 2000-01-01 12:00 UTC
		float daysSince2000 = (day - 946728000000L) / 8.64E07F;
		float meanAnomalyF = 0.01720197F * daysSince2000 + 6.24006F;
		double meanAnomaly = meanAnomalyF;
		double center = Math.sin(meanAnomaly) * 0.03341960161924362;
		double trueAnomaly = Math.sin(2.0F * meanAnomalyF) * 0.00034906598739326 + (center + meanAnomaly);
		double eclipticLongitude = Math.sin(meanAnomalyF * 3.0F) * 5.236000106378924e-06 + trueAnomaly + 1.796593063 + Math.PI;

		double longitudeOffset = -longitude / 360.0;
		double dayNumber = daysSince2000 - 0.0009F;
		// Rounding, with the longitude offset applied, pins the transit to the whole day nearest
		// the given time at that longitude.
		double roundedDay = Math.round(dayNumber - longitudeOffset) + 0.0009F;
		double approxTransit = Math.sin(meanAnomaly) * 0.0053 + (roundedDay + longitudeOffset);
		double solarTransit = Math.sin(2.0 * eclipticLongitude) * -0.0069 + approxTransit;

		double declination = Math.asin(Math.sin(0.4092797040939331) * Math.sin(eclipticLongitude));
		double radLat = 0.01745329238474369 * latitude;
		double sinAltitude = Math.sin(-0.10471975803375244);
		double sinPhi = Math.sin(radLat);
		double numerator = sinAltitude - Math.sin(declination) * sinPhi;
		double cosPhi = Math.cos(radLat);
		double cosHourAngle = numerator / (Math.cos(declination) * cosPhi);

		// At 1 or above, the target altitude is never reached, so the status is 1. At -1 or below,
		// it is always exceeded, so the status is 0. Both cases fall through to set the times to
		// -1.
		if (cosHourAngle >= 1.0) {
			this.sunStatus = 1;
		} else if (!(cosHourAngle <= -1.0)) {
			// The hour angle becomes a fraction of a day. For example, a cosHourAngle of 0 gives
			// acos = π/2, which is 0.25 day, putting sunrise six hours before transit and sunset
			// six hours after.
			double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
			// Day counts are converted back to millis and shifted by the same epoch offset
			// subtracted at the start.
			sunsetTime = Math.round((solarTransit + hourAngle) * 8.64E07) + 946728000000L;
			sunriseTime = Math.round((solarTransit - hourAngle) * 8.64E07) + 946728000000L;

			// The comparisons are strict, so a time exactly at sunrise or sunset gets status 1.
			if (sunriseTime < day && sunsetTime > day) {
				this.sunStatus = 0;
			} else {
				this.sunStatus = 1;
			}
			// Returning here limits the -1 reset below to the two cases with no crossing.
			return;
		} else {
			this.sunStatus = 0;
		}

		this.sunsetTime = -1L;
		this.sunriseTime = -1L;
	}
}
