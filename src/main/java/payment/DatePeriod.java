package payment;

/**
 * A period between two dates.
 */
public interface DatePeriod {
	String getStartDate();

	String getEndDate();
}
