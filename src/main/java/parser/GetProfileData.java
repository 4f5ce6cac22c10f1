package parser;

/**
 * The profile call's answer, the same shape as GetUserData.
 */
public class GetProfileData extends GetUserData {
}
