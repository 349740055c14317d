package com.ixrevan.sns.core.data.model

/**
 * The applicant's standard fields; [value] is the key the server uses, [apiName] the name in the
 * string keys (sns_data_field_<apiName>).
 */
enum class FieldName(val value: String) {
    firstName("firstName"),
    lastName("lastName"),
    middleName("middleName"),
    country("country"),
    phone("phone"),
    dob("dob"),
    gender("gender"),
    tin("tin"),
    email("email"),
    nationality("nationality"),
    legalName("legalName"),
    placeOfBirth("placeOfBirth"),
    stateOfBirth("stateOfBirth"),
    countryOfBirth("countryOfBirth"),
    postCode("postCode"),
    subStreet("subStreet"),
    flatNumber("flatNumber"),
    street("street"),
    state("state"),
    buildingNumber("buildingNumber"),
    town("town");

    val apiName: String get() = value
}
