CREATE TABLE address (
    id       INTEGER PRIMARY KEY,
    building VARCHAR(100),
    street   VARCHAR(100),
    town     VARCHAR(100),
    postcode VARCHAR(20)
);
