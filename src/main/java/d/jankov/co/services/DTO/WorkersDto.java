/*
 * Empty type with no fields or methods; it carries no data.
 */
package d.jankov.co.services.DTO;

public class WorkersDto {
}
