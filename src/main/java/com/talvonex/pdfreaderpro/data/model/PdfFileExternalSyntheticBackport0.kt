package com.talvonex.pdfreaderpro.data.model
